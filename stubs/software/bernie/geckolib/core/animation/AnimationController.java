package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/** Stand-in for GeckoLib's AnimationController: a triggered animation plays until stopped; otherwise the state handler picks one each render. */
public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerable = new HashMap<>();
    private RawAnimation current;
    private String triggeredName;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerable.put(name, animation);
        return this;
    }

    public void setAnimation(RawAnimation animation) {
        this.current = animation;
    }

    public void tryTriggerAnimation(String animName) {
        if (triggerable.containsKey(animName)) {
            triggeredName = animName;
        }
    }

    public void stopTriggeredAnimation() {
        triggeredName = null;
    }

    /** The name of the triggered animation playing, or null. */
    public String triggeredName() {
        return triggeredName;
    }

    /** The animation playing after this render's state, or null when the handler stopped it. */
    @SuppressWarnings("unchecked")
    public RawAnimation process(AnimationState<?> state) {
        if (triggeredName != null) {
            return triggerable.get(triggeredName);
        }
        ((AnimationState<T>) state).controller = this;
        if (handler.handle((AnimationState<T>) state) == PlayState.STOP) {
            current = null;
        }
        return current;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
