/*
 * Hooks the cigarette smoke particle type to CigaretteSmokeParticle's provider, so the game can
 * render that particle. The hook runs on the mod event bus during particle-provider registration,
 * and only on the client.
 */
package com.lorsafen.cigarette2.client;

import com.lorsafen.cigarette2.Cigarette2Mod;
import com.lorsafen.cigarette2.client.particle.CigaretteSmokeParticle;
import com.lorsafen.cigarette2.registry.ModParticles;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class ClientEvents {
	private ClientEvents() {
	}

	/**
	 * Registration hook for the client on the mod bus: the particle provider.
	 */
	@Mod.EventBusSubscriber(modid = Cigarette2Mod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class ModBus {
		private ModBus() {
		}

		/**
		 * Dist.CLIENT on the subscriber keeps this class from loading on a dedicated server, where
		 * client particle classes are unavailable.
		 */
		@SubscribeEvent
		public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
			// registerSpriteSet passes the sprite set for this particle type into each new
			// Provider.
			event.registerSpriteSet(ModParticles.CIGARETTE_SMOKE.get(), CigaretteSmokeParticle.Provider::new);
		}
	}
}
