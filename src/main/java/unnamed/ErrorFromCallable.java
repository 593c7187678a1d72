/*
 * Observable that emits no items and, for each subscriber, calls the supplier again and reports
 * the resulting throwable as an immediate error.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ErrorFromCallable<T> extends Observable2<T> {
   final Callable<? extends Throwable> errorSupplier;

   public ErrorFromCallable(Callable<? extends Throwable> errorSupplier) {
      this.errorSupplier = errorSupplier;
   }

   @Override
   protected void subscribeActual(Observer2<? super T> observer) {
      Throwable error;
      resolve: {
         Throwable supplied;
         try {
            supplied = ObjectChecks.requireNonNull(this.errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
         } catch (Throwable thrown) {
            error = thrown;
            // A throwable from call() or the null check becomes the reported error; throwIfFatal
            // runs first, so anything it rethrows escapes subscribe instead.
            FatalErrors.throwIfFatal(thrown);
            break resolve;
         }

         error = supplied;
      }

      EmptyDisposable.error(error, observer);
   }
}
