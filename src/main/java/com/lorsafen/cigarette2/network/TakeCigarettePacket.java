/*
 * Carries the hand a client uses to take one cigarette from a pack. On the server, the handler
 * reads the sender's stack in that hand and calls takeOneFromRightClick only when the item is a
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

public final class TakeCigarettePacket {
    private final InteractionHand hand;

    public TakeCigarettePacket(InteractionHand hand) {
        this.hand = hand;
    }

    /**
     * Must stay symmetric with decode: the hand is written with m_130068_ and read back with
     * m_130066_.
     */
    public static void encode(TakeCigarettePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130068_(packet.hand);
    }

    public static TakeCigarettePacket decode(FriendlyByteBuf buffer) {
        return new TakeCigarettePacket(buffer.m_130066_(InteractionHand.class));
    }

    public static void handle(TakeCigarettePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        // A missing sender drops the request, yet the packet is still marked handled so it is not
        // left pending.
        if (player != null) {
            ItemStack stack = player.m_21120_(packet.hand);
            // The item is checked on the server because the client only names a hand; a stack of
            // any other item does nothing.
            if (stack.m_41720_() instanceof PachkaSigaretItem pack) {
                pack.takeOneFromRightClick(player, packet.hand);
            }
        }
        context.setPacketHandled(true);
    }
}
