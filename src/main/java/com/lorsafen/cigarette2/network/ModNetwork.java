/*
 * Sets up one Forge SimpleChannel for the mod and registers four packet types on it: three
 * client-to-server requests (light a cigarette, open a pack, take a cigarette) and one
 * server-to-client stress sync. The request helpers run on the client and send to the server,
 * while sendStressUpdate targets a single player. register must run once, before any send, and in
 * the same order on both sides, because each packet's id comes from nextPacketId in registration
 * order.
 */
package com.lorsafen.cigarette2.network;

import com.lorsafen.cigarette2.stress.StressReason;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Client and server must both report exactly this string, since the two equals checks refuse a
     * connection whose channel version differs.
     */
    private static final String PROTOCOL_VERSION = "5";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("cigarette2", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    /**
     * Incremented once per messageBuilder call, which gives ids 0 to 3 in the order below;
     * reordering these blocks or calling register twice shifts the ids.
     */
    private static int nextPacketId = 0;

    private ModNetwork() {}

    public static void register() {
        CHANNEL.messageBuilder(LightCigarettePacket.class, nextPacketId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(LightCigarettePacket::encode)
                .decoder(LightCigarettePacket::decode)
                .consumerMainThread(LightCigarettePacket::handle)
                .add();

        CHANNEL.messageBuilder(OpenPackPacket.class, nextPacketId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(OpenPackPacket::encode)
                .decoder(OpenPackPacket::decode)
                .consumerMainThread(OpenPackPacket::handle)
                .add();

        CHANNEL.messageBuilder(TakeCigarettePacket.class, nextPacketId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(TakeCigarettePacket::encode)
                .decoder(TakeCigarettePacket::decode)
                .consumerMainThread(TakeCigarettePacket::handle)
                .add();

        // The only PLAY_TO_CLIENT entry, so the server sends it and its handler runs on the
        // client.
        CHANNEL.messageBuilder(SyncStressPacket.class, nextPacketId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncStressPacket::encode)
                .decoder(SyncStressPacket::decode)
                .consumerMainThread(SyncStressPacket::handle)
                .add();
    }

    public static void requestLightCigarette() {
        CHANNEL.sendToServer(new LightCigarettePacket());
    }

    public static void requestOpenPack(InteractionHand hand) {
        CHANNEL.sendToServer(new OpenPackPacket(hand));
    }

    public static void requestTakeCigarette(InteractionHand hand) {
        CHANNEL.sendToServer(new TakeCigarettePacket(hand));
    }

    public static void sendStressUpdate(ServerPlayer player, int totalUnits, int changedUnits,
            StressReason reason,
            boolean showDebugEntry) {
        // The supplier yields the given player, so only that player's connection receives the
        // update.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncStressPacket(totalUnits, changedUnits, reason, showDebugEntry));
    }
}
