package org.dvb.ui;

/**
 * A Porter-Duff compositing rule with an extra alpha (0.0 to 1.0) applied to the source, for
 * DVBGraphics. The rule values are those of java.awt.AlphaComposite.
 */
public final class DVBAlphaComposite {
	public static final int CLEAR = 1;
	public static final int SRC = 2;
	public static final int SRC_OVER = 3;
	public static final int DST_OVER = 4;
	public static final int SRC_IN = 5;
	public static final int DST_IN = 6;
	public static final int SRC_OUT = 7;
	public static final int DST_OUT = 8;

	private final int rule;
	private final float alpha;

	private DVBAlphaComposite(int rule, float alpha) {
		this.rule = rule;
		this.alpha = alpha;
	}

	public static DVBAlphaComposite getInstance(int rule) {
		return getInstance(rule, 1.0f);
	}

	public static DVBAlphaComposite getInstance(int rule, float alpha) {
		if (rule < CLEAR || rule > DST_OUT) {
			throw new IllegalArgumentException("unknown composite rule : " + rule);
		}
		if (alpha < 0.0f || alpha > 1.0f) {
			throw new IllegalArgumentException("alpha out of range : " + alpha);
		}
		return new DVBAlphaComposite(rule, alpha);
	}

	public int getRule() {
		return rule;
	}

	public float getAlpha() {
		return alpha;
	}
}
