package test.jimei.widget.stackcardviewgroup;

/**
 * Settings of the stacked-card layout: how many cards show at once, the offset in pixels between
 * two stacked cards, and how much smaller each deeper card is.
 */
public class DefineConfig {
    public int initialStackCount;
    public int space;
    public float scaleRatio;
}
