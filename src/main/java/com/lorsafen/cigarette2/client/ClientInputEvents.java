/*
 * Intercepts the client's use and attack key presses and turns them into pack and cigarette
 * requests sent to the server, and advances cigarette smoke once per client tick. Each intercepted
 * press is cancelled and its hand swing suppressed before the request goes out, so the normal
 * action does not also run. Presses that match none of the cases fall through untouched.
 */
package com.lorsafen.cigarette2.client;

import com.lorsafen.cigarette2.Cigarette2Mod;
import com.lorsafen.cigarette2.client.render.SigaretaRenderer;
import com.lorsafen.cigarette2.item.PachkaSigaretItem;
import com.lorsafen.cigarette2.item.SigaretaItem;
import com.lorsafen.cigarette2.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Cigarette2Mod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientInputEvents {
    private ClientInputEvents() {
    }

    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }

        if (event.isUseItem()) {
            InteractionHand packHand = PachkaSigaretItem.findPackHand(player);
            // Only the use press for the hand holding the pack is taken; a press for the other
            // hand proceeds normally.
            if (packHand == null || event.getHand() != packHand) {
                return;
            }

            InteractionHand cigaretteHand = packHand == InteractionHand.MAIN_HAND
                    ? InteractionHand.OFF_HAND
                    : InteractionHand.MAIN_HAND;

            // If the opposite hand already holds a whole cigarette, nothing is taken and the press
            // runs as usual.
            if (SigaretaItem.isWhole(player.m_21120_(cigaretteHand))) {
                return;
            }

            event.setSwingHand(false);
            event.setCanceled(true);
            ModNetwork.requestTakeCigarette(packHand);
            return;
        }

        if (!event.isAttack()) {
            return;
        }

        // Lighting is checked before opening the pack, so when both are possible an attack press
        // lights the cigarette.
        if (SigaretaItem.canLightHeldCigarette(player)) {
            event.setSwingHand(false);
            event.setCanceled(true);
            ModNetwork.requestLightCigarette();
            return;
        }

        InteractionHand packHand = PachkaSigaretItem.findPackHand(player);
        if (packHand == null) {
            return;
        }

        event.setSwingHand(false);
        event.setCanceled(true);
        ModNetwork.requestOpenPack(packHand);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so smoke advances once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        SigaretaRenderer.tickSmoke(Minecraft.m_91087_());
    }
}
