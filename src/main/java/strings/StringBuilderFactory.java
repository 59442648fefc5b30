package strings;

public class StringBuilderFactory {

	public static StringBuilder create(String text) {
		return new StringBuilder(text);
	}
}
