/*
 * Interpolator that hands each input fraction to one of the static Transition functions, chosen by
 * the integer fixed at construction, and returns that function's result unchanged.
 */
package androidx.constraintlayout.core.state;

public final class OooO0O0 implements Interpolator {
    private final int OooO00o;

    public OooO0O0(int i) {
        this.OooO00o = i;
    }

    @Override
    public final float getInterpolation(float f) {
        // Codes 0 through 5 each select their own function; any other code, including negatives,
        // falls to the default branch.
        switch (this.OooO00o) {
            case 0:
                return Transition.OooO0OO(f);
            case 1:
                return Transition.OooO0Oo(f);
            case 2:
                return Transition.OooO00o(f);
            case 3:
                return Transition.OooO0O0(f);
            case 4:
                return Transition.OooO0oO(f);
            case 5:
                return Transition.OooO0oo(f);
            default:
                return Transition.OooO0o0(f);
        }
    }
}
