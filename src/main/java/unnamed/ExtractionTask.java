package unnamed;

/** The event collector as the player's release task sees it. */
public final class ExtractionTask extends PlayerController {
}
