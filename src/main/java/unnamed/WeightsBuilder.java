package unnamed;

/** The player's internal loop, handed to tasks it starts; they do not call it. */
public final class WeightsBuilder {
}
