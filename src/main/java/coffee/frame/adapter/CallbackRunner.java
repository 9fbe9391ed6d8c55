/*
 * Runnable, posted on the UI thread by AdapterImageCallback.onError, that issues the owner's image
 * request again.
 */
package coffee.frame.adapter;

class CallbackRunner implements Runnable {

    final AdapterImageCallback owner;

    CallbackRunner(AdapterImageCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.request.request();
    }

}
