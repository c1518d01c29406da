/*
 * Stand-in for the RxDownload library, under the scrambled class name the app calls
 * (zlc.season.rxdownload.a_2). a(url, saveName, savePath) downloads over OkHttp into
 * savePath/saveName through a temporary "<saveName>.<random>.cache" file in the same folder,
 * renamed when whole; it emits the finished File, retries a failure b times, and runs at most
 * a(max) downloads at once.
 */
package zlc.season.rxdownload;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class a_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Context of the caller; kept because the app sets it, not needed here. */
    public Context a;
    /** How many times a failed download is retried. */
    public int b;

    private Scheduler scheduler = pool(1);

    public static a_2 a() {
        return new a_2();
    }

    /** Sets how many downloads run at once. */
    public a_2 a(int max) {
        scheduler = pool(Math.max(1, max));
        return this;
    }

    public Observable<File> a(String url, String saveName, String savePath) {
        return once(url, saveName, new File(savePath)).retry(Math.max(0, b)).subscribeOn(scheduler);
    }

    private static Observable<File> once(final String url, final String saveName, final File dir) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                final Call call = CLIENT.newCall(new Request.Builder().url(url).build());
                // Unsubscribing cancels the call; the blocked read then fails on the download
                // thread, which deletes its temporary file.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        call.cancel();
                    }
                }));
                try {
                    File target = fetch(call, dir, saveName, subscriber);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(target);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    private static File fetch(Call call, File dir, String saveName, Subscriber<?> subscriber)
            throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create folder " + dir);
        }
        // A unique name, so two downloads of the same file never write into one temporary file.
        File temp = File.createTempFile(saveName + ".", ".cache", dir);
        File target = new File(dir, saveName);
        boolean renamed = false;
        try {
            Response response = call.execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                }
                BufferedSink sink = Okio.buffer(Okio.sink(temp));
                try {
                    sink.writeAll(response.body().source());
                } finally {
                    sink.close();
                }
            } finally {
                response.close();
            }
            if (subscriber.isUnsubscribed()) {
                throw new IOException("Canceled");
            }
            renamed = temp.renameTo(target);
            if (!renamed) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            return target;
        } finally {
            if (!renamed) {
                temp.delete();
            }
        }
    }

    /** A scheduler that runs at most max tasks at once; idle threads end after 30 seconds. */
    private static Scheduler pool(int max) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(max, max, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "rxdownload-stand-in");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
        return Schedulers.from(executor);
    }
}
