/*
 * Keeps a list of subjects for each tag, one subject per register call. post walks that tag's list
 * and passes the message to each subject, and each subscriber gets only messages of the class it
 * asked for. Disposing a subscription removes its subject from the list, so later posts no longer
 * reach it.
 */
package com.hc.base.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus by tag: post(tag, msg) reaches every observer registered under that tag, and no other.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<String, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public <T> Observable<T> register(String tag, Class<T> clazz) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        final List<Subject<Object>> registered = list;
        // The subject is serialized so that posts from several threads reach one subscriber one at
        // a time.
        final Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        // ofType drops messages of any other class, so a String posted to a tag registered for
        // MessageSocket never arrives there.
        return subject.ofType(clazz).doOnDispose(new Action() {
            @Override
            public void run() {
                registered.remove(subject);
            }
        });
    }

    public void post(String tag, Object msg) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(msg);
            }
        }
    }
}
