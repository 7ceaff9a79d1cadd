package com.lorsafen.cigarette2.client;

import com.lorsafen.cigarette2.Cigarette2Mod;
import com.lorsafen.cigarette2.client.particle.CigaretteSmokeParticle;
import com.lorsafen.cigarette2.client.render.SigaretaRenderer;
import com.lorsafen.cigarette2.registry.ModParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(modid = Cigarette2Mod.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {
	private ClientEvents() {
	}

	@SubscribeEvent
	public static void clientTick(ClientTickEvent.Post event) {
		// Runs once after every client tick. The smoke update runs first, then the stress effects.
		SigaretaRenderer.tickSmoke(Minecraft.getInstance());
		StressClientEffects.tick();
	}

	/**
	 * Registration hooks for the client: the particle provider and the HUD layer.
	 */
	@EventBusSubscriber(modid = Cigarette2Mod.MOD_ID, value = Dist.CLIENT)
	public static final class ModBus {
		private ModBus() {
		}

		@SubscribeEvent
		public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
			// Ties the smoke particle type to the provider that builds it from its sprite set.
			event.registerSpriteSet((ParticleType) ModParticles.CIGARETTE_SMOKE.get(), CigaretteSmokeParticle.Provider::new);
		}

		@SubscribeEvent
		public static void guiLayers(RegisterGuiLayersEvent event) {
			// Registering above all other layers draws the stress monitor on top of every other
			// HUD element.
			event.registerAboveAll(Identifier.fromNamespaceAndPath(Cigarette2Mod.MOD_ID, "stress_monitor"), StressHud::render);
		}
	}
}
