package screen;

public class ScreenConfig {

	public static final int[] DEFAULT_COLORS = {0xFF000000, 0xFFFFFFFF};
}
