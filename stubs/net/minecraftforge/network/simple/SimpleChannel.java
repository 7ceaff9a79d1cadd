package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Stand-in for Forge's SimpleChannel: each message is written to bytes with its id and read back on the other side. */
public class SimpleChannel {
    public final ResourceLocation name;
    public final List<MessageBuilder<?>> messages = new ArrayList<>();
    private final Supplier<String> version;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private ServerPlayer connection;

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /**
     * Forge tests each side's predicate against the other side's version during login; here both
     * predicates test this side's own version.
     */
    public void connect(ServerPlayer player) {
        String both = version.get();
        if (!clientAccepted.test(both) || !serverAccepted.test(both)) {
            throw new IllegalStateException("Channel " + name + " refused protocol version " + both);
        }
        this.connection = player;
    }

    public String version() {
        return version.get();
    }

    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, connection);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, target.player());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer player) {
        // Unlike Forge, which sends the bytes over the connection, this stub encodes, decodes and
        // handles the message at once within this call, on the sending thread.
        if (connection == null) {
            return;
        }
        MessageBuilder<M> sent = (MessageBuilder<M>) messages.stream().filter(m -> m.type == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
        FriendlyByteBuf out = new FriendlyByteBuf();
        out.m_130130_(sent.id);
        sent.encoder.accept(message, out);
        FriendlyByteBuf in = new FriendlyByteBuf(out.bytes());
        int id = in.m_130242_();
        MessageBuilder<Object> received = (MessageBuilder<Object>) messages.stream().filter(m -> m.id == id).findFirst().orElseThrow();
        if (received.direction != direction) {
            throw new IllegalStateException("Message " + id + " on " + name + " is not for " + direction);
        }
        Object decoded = received.decoder.apply(in);
        if (in.readableBytes() > 0) {
            throw new IllegalStateException("Message " + id + " on " + name + " left " + in.readableBytes() + " bytes unread");
        }
        if (direction == NetworkDirection.PLAY_TO_CLIENT) {
            net.minecraft.client.Minecraft.show("client received " + decoded);
        }
        NetworkEvent.Context context = new NetworkEvent.Context(direction == NetworkDirection.PLAY_TO_SERVER ? player : null);
        received.consumer.accept(decoded, () -> context);
        if (!context.getPacketHandled()) {
            throw new IllegalStateException("Message " + id + " on " + name + " was not handled");
        }
    }

    public static class MessageBuilder<M> {
        public final Class<M> type;
        public final int id;
        public final NetworkDirection direction;
        private final SimpleChannel channel;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Forge's consumerMainThread wraps the handler in enqueueWork and marks the packet handled
         * itself; this stub stores the handler as given, so the handler must call
         * setPacketHandled(true) or deliver throws.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (channel.messages.stream().anyMatch(m -> m.id == id)) {
                throw new IllegalStateException("Duplicate message id " + id + " on " + channel.name);
            }
            channel.messages.add(this);
        }
    }
}
