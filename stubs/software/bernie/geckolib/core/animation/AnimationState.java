package software.bernie.geckolib.core.animation;

import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.DataTicket;
import software.bernie.geckolib.core.object.PlayState;

/** Stand-in for GeckoLib's AnimationState: the data of one render, handed to a controller's state handler. */
public class AnimationState<T extends GeoAnimatable> {
    /**
     * Holds only data; GeckoLib's state also carries ticks, partial tick and limb swing.
     */
    private final Map<DataTicket<?>, Object> data;
    AnimationController<T> controller;

    public AnimationState(Map<DataTicket<?>, Object> data) {
        this.data = data;
    }

    public <D> D getData(DataTicket<D> ticket) {
        return ticket.type().cast(data.get(ticket));
    }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
