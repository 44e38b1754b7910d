package j$.util.stream;

/**
 * A match stage: a becomes true once the answer is known, which stops the source.
 */
abstract class y0_2 implements w2_2 {
    protected final z0_2 op;
    protected boolean a;

    y0_2(z0_2 op) {
        this.op = op;
    }

    @Override
    public void l(long size) {
    }

    @Override
    public boolean n() {
        return a;
    }

    @Override
    public void k() {
    }

    @Override
    public void accept(int value) {
        C0.k();
    }

    @Override
    public void accept(long value) {
        C0.l();
    }
}
