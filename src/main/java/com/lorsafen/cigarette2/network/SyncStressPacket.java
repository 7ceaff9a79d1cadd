/*
 * Carries a player's stress state from the server to the client HUD as a total, a change, a reason
 * and a debug flag. encode and decode use one fixed field order, and the handler passes the four
 * values to StressHud.updateFromServer.
 */
package com.lorsafen.cigarette2.network;

import com.lorsafen.cigarette2.client.StressHud;
import com.lorsafen.cigarette2.stress.StressReason;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record SyncStressPacket(int totalUnits, int changedUnits, StressReason reason, boolean showDebugEntry) {
    public static void encode(SyncStressPacket packet, FriendlyByteBuf buffer) {
        // The order here must match decode: total through m_130130_, changedUnits as a fixed
        // four-byte int, reason through m_130068_, then the boolean.
        buffer.m_130130_(packet.totalUnits);
        buffer.writeInt(packet.changedUnits);
        buffer.m_130068_(packet.reason);
        buffer.writeBoolean(packet.showDebugEntry);
    }

    public static SyncStressPacket decode(FriendlyByteBuf buffer) {
        return new SyncStressPacket(
                buffer.m_130242_(),
                buffer.readInt(),
                buffer.m_130066_(StressReason.class),
                buffer.readBoolean()
        );
    }

    public static void handle(SyncStressPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The HUD update is queued on the context rather than run inline, and the packet is marked
        // handled right after queuing.
        context.enqueueWork(() -> StressHud.updateFromServer(
                packet.totalUnits,
                packet.changedUnits,
                packet.reason,
                packet.showDebugEntry
        ));
        context.setPacketHandled(true);
    }
}
