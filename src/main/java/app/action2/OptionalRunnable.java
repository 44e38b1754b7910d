/*
 * Runs the wrapped callback if there is one; with a null callback, run does nothing.
 */
package app.action2;

public final class OptionalRunnable implements Runnable {
   public final Runnable callback;

   public OptionalRunnable(Runnable callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      if (this.callback != null) {
         this.callback.run();
      }
   }
}
