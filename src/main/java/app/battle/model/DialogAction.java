package app.battle.model;

/** Action run when a result dialog closes: kind 0 returns to the main screen. */
public final class DialogAction implements Runnable {
	public final int kind;

	public DialogAction(int kind) {
		this.kind = kind;
	}

	@Override
	public void run() {
		new GoMainScreenTask(kind).run();
	}
}
