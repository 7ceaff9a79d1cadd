package software.bernie.geckolib.core.object;

/** Stand-in for GeckoLib's DataTicket: a typed key for render data. */
public record DataTicket<D>(String id, Class<D> type) {
}
