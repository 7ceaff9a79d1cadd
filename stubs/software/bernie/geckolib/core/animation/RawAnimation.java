package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GeckoLib's RawAnimation: the named animations to play in order, each played once and held, or looped. */
public final class RawAnimation {
    /**
     * GeckoLib's RawAnimation compares by its stages; this stub keeps Object identity equality, so
     * two identical builds are not equal.
     */
    public final List<String> names = new ArrayList<>();
    private final List<String> loops = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlayAndHold(String animation) {
        names.add(animation);
        loops.add("hold");
        return this;
    }

    public RawAnimation thenLoop(String animation) {
        names.add(animation);
        loops.add("loop");
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            text.append(i > 0 ? ", " : "").append(names.get(i)).append(" (").append(loops.get(i)).append(')');
        }
        return text.toString();
    }
}
