/*
 * Gives client code static entry points for lighting a cigarette, opening a pack and taking a
 * cigarette, each forwarding straight to ModNetwork.
 */
package com.lorsafen.cigarette2.client;

import com.lorsafen.cigarette2.network.ModNetwork;

import net.minecraft.world.InteractionHand;

public final class Cigarette2ClientNetwork {
	private Cigarette2ClientNetwork() {
	}

	/**
	 * Has an empty body, so calling it registers nothing.
	 */
	public static void register() {
	}

	public static void requestLightCigarette() {
		ModNetwork.requestLightCigarette();
	}

	public static void requestOpenPack(InteractionHand hand) {
		ModNetwork.requestOpenPack(hand);
	}

	public static void requestTakeCigarette(InteractionHand hand) {
		ModNetwork.requestTakeCigarette(hand);
	}
}
