package net.minecraftforge.client.event;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's InputEvent and its InteractionKeyMappingTriggered, posted per hand when use or attack is pressed. */
public class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final boolean attack;
        private final InteractionHand hand;

        public InteractionKeyMappingTriggered(boolean attack, InteractionHand hand) {
            this.attack = attack;
            this.hand = hand;
        }

        public boolean isAttack() {
            return attack;
        }

        public boolean isUseItem() {
            return !attack;
        }

        public InteractionHand getHand() {
            return hand;
        }

        /** The stand-in draws no arm swing, so the choice is not kept. */
        public void setSwingHand(boolean swingHand) {
        }
    }
}
