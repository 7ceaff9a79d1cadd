package software.bernie.geckolib.animatable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;

/** Stand-in for GeckoLib's GeoItem: per-stack ids kept in the stack's tag, and triggered animations sent to the client. */
public interface GeoItem extends GeoAnimatable {
    String ID_TAG = "GeckoLibID";
    Set<GeoAnimatable> SYNCED = new HashSet<>();
    AtomicLong NEXT_ID = new AtomicLong();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED.add(animatable);
    }

    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        if (!stack.m_41784_().m_128441_(ID_TAG)) {
            // GeckoLib keeps this counter in level save data; here it is in memory, starts at zero
            // each run, and the level argument is ignored.
            stack.m_41784_().m_128356_(ID_TAG, NEXT_ID.getAndIncrement());
        }
        return stack.m_41783_().m_128454_(ID_TAG);
    }

    /**
     * GeckoLib sends this to clients; here relatedEntity is ignored and the local controller is
     * triggered directly.
     */
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        AnimationController<?> controller = syncedController(instanceId, controllerName);
        if (controller != null) {
            controller.tryTriggerAnimation(animName);
        }
    }

    default void stopTriggeredAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        AnimationController<?> controller = syncedController(instanceId, controllerName);
        if (controller != null) {
            controller.stopTriggeredAnimation();
        }
    }

    /** The client's controller for that stack; an animatable never registered as synced reaches no client. */
    private AnimationController<?> syncedController(long instanceId, String controllerName) {
        if (!SYNCED.contains(this)) {
            Minecraft.show("warning: " + this + " is not a synced animatable");
            return null;
        }
        return getAnimatableInstanceCache().getManagerForId(instanceId).getAnimationControllers().get(controllerName);
    }
}
