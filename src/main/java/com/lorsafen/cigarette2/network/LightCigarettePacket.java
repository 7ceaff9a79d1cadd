package com.lorsafen.cigarette2.network;

import com.lorsafen.cigarette2.item.SigaretaItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request to light the cigarette held with a lighter in the other hand. It carries no
 * fields.
 */
public final class LightCigarettePacket {
    public static void encode(LightCigarettePacket packet, FriendlyByteBuf buffer) {
    }

    public static LightCigarettePacket decode(FriendlyByteBuf buffer) {
        return new LightCigarettePacket();
    }

    /**
     * The server checks both hands itself, so nothing happens unless the pair is really held.
     */
    public static void handle(LightCigarettePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        if (player != null) {
            SigaretaItem.lightHeldCigarette(player);
        }
        // Marked handled even when there is no sender.
        context.setPacketHandled(true);
    }
}
