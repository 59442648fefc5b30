package androidx.fragment.app;

public class q_2 {

	public static String a(String text, int value) {
		return text + value;
	}
}
