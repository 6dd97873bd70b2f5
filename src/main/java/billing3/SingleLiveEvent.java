package billing3;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

//每次设置的值只会被处理一次
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    //标识数据的变化。可多次订阅同一LiveData，在某一时刻发送数据时onChanged()会被回调两次，也就是订阅该数据的观察者都会收到数据发生变化的通知，
    //如果只想其中一个收到这个回调，就用这个标识了
    public final AtomicBoolean pending = new AtomicBoolean(false);

    //带有粘性事件
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer){
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent","Multiple observers registered but only one will be notified of changes.");
        }
        // Each observer is wrapped. The first wrapper that finds pending true clears it and
        // forwards, so each setValue(value) reaches at most one observer.
        super.observe(owner, new Observer<T>(){
            @Override
            public void onChanged(T t) {
                //更改pending状态
                if (pending.compareAndSet(true,false)){
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // pending is set before super.setValue so that the wrappers see it when they run.
        pending.set(true);//更新数据，将pending的标识置为true
        super.setValue(value);
    }
}
