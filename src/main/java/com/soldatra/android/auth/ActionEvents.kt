package com.soldatra.android.auth

import io.reactivex.subjects.PublishSubject

/**
 * Thirteen independent fire-and-forget signals, each paired with a triggerActionN that emits on
 * the matching subject.
 */
interface ActionEvents {
    val action1Subject: PublishSubject<Unit>
    val action2Subject: PublishSubject<Unit>
    val action3Subject: PublishSubject<Unit>
    val action4Subject: PublishSubject<Unit>
    val action5Subject: PublishSubject<Unit>
    val action6Subject: PublishSubject<Unit>
    val action7Subject: PublishSubject<Unit>
    val action8Subject: PublishSubject<Unit>
    val action9Subject: PublishSubject<Unit>
    val action10Subject: PublishSubject<Unit>
    val action11Subject: PublishSubject<Unit>
    val action12Subject: PublishSubject<Unit>
    val action13Subject: PublishSubject<Unit>

    fun triggerAction1()
    fun triggerAction2()
    fun triggerAction3()
    fun triggerAction4()
    fun triggerAction5()
    fun triggerAction6()
    fun triggerAction7()
    fun triggerAction8()
    fun triggerAction9()
    fun triggerAction10()
    fun triggerAction11()
    fun triggerAction12()

    fun triggerAction13()
}
