/*
 * Carries the hand a client uses for a cigarette-pack action. On the server, the handler looks up
 * the sender's stack in that hand and calls toggleFromLeftClick only when the item is a
 * PachkaSigaretItem.
 */
package com.lorsafen.cigarette2.network;

import com.lorsafen.cigarette2.item.PachkaSigaretItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public final class OpenPackPacket {
    private final InteractionHand hand;

    public OpenPackPacket(InteractionHand hand) {
        this.hand = hand;
    }

    /**
     * decode must read exactly what this writes: the hand goes out through m_130068_ and comes
     * back through m_130066_ with InteractionHand.class.
     */
    public static void encode(OpenPackPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130068_(packet.hand);
    }

    public static OpenPackPacket decode(FriendlyByteBuf buffer) {
        return new OpenPackPacket(buffer.m_130066_(InteractionHand.class));
    }

    public static void handle(OpenPackPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        // With no sending player the request is dropped, but the packet is still marked handled
        // below.
        if (player != null) {
            ItemStack stack = player.m_21120_(packet.hand);
            // The hand is named by the client, so the item in it is checked here rather than
            // assumed; any other item leaves the request without effect.
            if (stack.m_41720_() instanceof PachkaSigaretItem pack) {
                pack.toggleFromLeftClick(player, packet.hand);
            }
        }
        context.setPacketHandled(true);
    }
}
