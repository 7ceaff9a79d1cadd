package net.minecraft.network;

import java.io.ByteArrayOutputStream;

/** Stand-in for Minecraft's FriendlyByteBuf: a byte buffer with VarInts, ints, booleans and enums (ordinal as VarInt). */
public class FriendlyByteBuf {
    /**
     * Writing and reading use separate storage here. bytes() returns only what was written, and
     * reads see only the array given to the constructor, whereas Minecraft's buffer reads back
     * what it writes.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] bytes;
    private int readIndex;

    public FriendlyByteBuf() {
    }

    public FriendlyByteBuf(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] bytes() {
        return out.toByteArray();
    }

    public int readableBytes() {
        return bytes.length - readIndex;
    }

    private int readByte() {
        if (readIndex >= bytes.length) {
            throw new IndexOutOfBoundsException("read past the end of the packet");
        }
        return bytes[readIndex++] & 0xFF;
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
            if (shift >= 28) {
                throw new IllegalStateException("VarInt too big");
            }
        }
    }

    public void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write(value >>> shift);
        }
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = value << 8 | readByte();
        }
        return value;
    }

    public void writeBoolean(boolean value) {
        out.write(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }
}
