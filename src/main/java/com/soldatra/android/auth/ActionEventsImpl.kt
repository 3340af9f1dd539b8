package com.soldatra.android.auth

import io.reactivex.subjects.PublishSubject

/**
 * The subjects never complete or error here. Subscriptions stay active until their holder disposes
 * them.
 */
class ActionEventsImpl : RxBaseViewModel(), ActionEvents {
    override val action1Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action2Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action3Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action4Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action5Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action6Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action7Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action8Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action9Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action10Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action11Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action12Subject: PublishSubject<Unit> = PublishSubject.create()
    override val action13Subject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * onNext is called directly, so each trigger must run on one thread at a time, as the RxJava
     * contract requires. A trigger with no subscriber is dropped, because a PublishSubject keeps
     * no history.
     */
    override fun triggerAction1() = action1Subject.onNext(Unit)
    override fun triggerAction2() = action2Subject.onNext(Unit)
    override fun triggerAction3() = action3Subject.onNext(Unit)
    override fun triggerAction4() = action4Subject.onNext(Unit)
    override fun triggerAction5() = action5Subject.onNext(Unit)
    override fun triggerAction6() = action6Subject.onNext(Unit)
    override fun triggerAction7() = action7Subject.onNext(Unit)
    override fun triggerAction8() = action8Subject.onNext(Unit)
    override fun triggerAction9() = action9Subject.onNext(Unit)
    override fun triggerAction10() = action10Subject.onNext(Unit)
    override fun triggerAction11() = action11Subject.onNext(Unit)
    override fun triggerAction12() = action12Subject.onNext(Unit)
    override fun triggerAction13() = action13Subject.onNext(Unit)
}
