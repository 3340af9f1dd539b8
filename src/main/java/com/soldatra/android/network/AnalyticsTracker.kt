/*
 * Sends usage events both to a Google Analytics tracker and, as JSON POSTs over OkHttp, to a
 * custom tracking endpoint. The track methods are the entry points: each logs the call, forwards
 * an event or screen hit to Google Analytics, then calls a checkSessionAndSend method. That method
 * may expire the session before sendEvent or sendEventWithJson builds the payload. Every payload
 * merges device, user, session, time, language and optional location fields with the caller's
 * parameters. The session id and its start time are shared state, created lazily by getSessionId
 * and cleared once the session has outlived sessionTimeout.
 */
package com.soldatra.android.network

import android.os.Build
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.mapbox.mapboxsdk.geometry.LatLng
import com.soldatra.android.UWApp
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.logError
import com.soldatra.android.common.logMessage
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * sessionTimeout defaults to twice getSessionTimeout() and is compared against millisecond
 * timestamps, so it must be given in milliseconds.
 */
class AnalyticsTracker(private val okhttpClient: OkHttpClient, private val userManager: AuthRepository, private val gaTracker: Tracker,
                       private val viewPort: String, var googleServicesEnabled: Boolean,
                       private val url: String = Endpoints.trackUrl,
                       private val sessionTimeout: Long = 2 * getSessionTimeout(),
                       private val appName: String = "tourist-android"): Loggable {
	var location: LatLng? = null
	/**
	 * sessionId and sessionStartTime are set together by getSessionId and cleared together by the
	 * checkSession methods, so they are either both null or both set.
	 */
	private var sessionId: String? = null
	private var sessionStartTime: Long? = null
	private var disabled = false
	/**
	 * Always true, so payload and call logging always run and network failures are always logged.
	 */
	private val debug = true

	/**
	 * The pattern has no zone, so the time is local and the separate timezone field is needed to
	 * read it.
	 */
	fun getTimestamp(): String {
		val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
		return dateFormatter.format(Date())
	}

	fun getTimezone(): String {
		return TimeZone.getDefault().getDisplayName(Locale.US)
	}

	/**
	 * Opens a session on first use or after an expiry reset and records its start; session length
	 * is measured from this moment, not from the latest event.
	 */
	fun getSessionId(): String {
		if (sessionId == null) {
			sessionId = UUID.randomUUID().toString()
			sessionStartTime = Date().time
		}
		return sessionId!!
	}

	/**
	 * A missing user id is sent as an empty string, so the field is always present.
	 */
	fun getUserId(): String {
		return userManager.userId ?: ""
	}

	fun getCurrentLocation(): LatLng? {
		return location
	}

	fun getGoogleServicesValue() : String {
		return if(googleServicesEnabled) "true" else "false"
	}

	/**
	 * Caller parameters are written after the standard fields, so they override any of them; for
	 * example, passing language replaces the resolved locale.
	 */
	fun sendEvent(eventType: String, parameters: Map<String, String> = emptyMap()) {
		val language = UWApp.resolveLocale()
		val payload = HashMap<String, String>()
		payload["eventType"] = eventType
		payload["app"] = appName
		payload["device"] = Build.DEVICE
		payload["model"] = Build.MODEL
		payload["userId"] = getUserId()
		payload["sessionId"] = getSessionId()
		payload["timestamp"] = getTimestamp()
		payload["timezone"] = getTimezone()
		payload["ip"] = ""
		payload["language"] = language
		payload["viewportSize"] = viewPort
		payload["google_services"] = getGoogleServicesValue()
		payload["os"] = "android"
		payload["osVersion"] = Build.VERSION.RELEASE
		payload["platform"] = "android"
		getCurrentLocation()?.let { location ->
			payload["latitude"] = location.latitude.toString()
			payload["longitude"] = location.longitude.toString()
		}
		//add additional props.
		for ((key, value) in parameters) {
			payload[key] = value
		}
		if(debug) {
			logMessage("CustomTracker<Payload=$payload>")
		}

		// The map is serialised with JSONObject, so every value, coordinates included, ends up as
		// a JSON string.
		val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(payload).toString())
		val request = Request.Builder().url(url).post(body).build()

		// enqueue returns at once and the callbacks run later on an OkHttp thread, so the caller
		// is never blocked and never told the outcome.
		okhttpClient.newCall(request).enqueue(object : Callback {
			override fun onFailure(call: Call, e: IOException) {
				if(debug) {
					this@AnalyticsTracker.logError(e.toString())
				}
			}

			override fun onResponse(call: Call, response: Response) {
				this@AnalyticsTracker.logMessage(response.toString())
				// Closing releases the connection, since the body is never read.
				response.close()
			}
		})
	}

	/**
	 * Differs from sendEvent in using the device default language code and in adding the
	 * JSONObject values as nested objects instead of strings.
	 */
	fun sendEventWithJson(eventType: String, parameters: Map<String, String>, paramsJSON: HashMap<String, JSONObject?>) {
		val lang = Locale.getDefault().language
		val payload = HashMap<String, String>()
		payload["eventType"] = eventType
		payload["app"] = appName
		payload["device"] = Build.DEVICE
		payload["model"] = Build.MODEL
		payload["userId"] = getUserId()
		payload["sessionId"] = getSessionId()
		payload["timestamp"] = getTimestamp()
		payload["timezone"] = getTimezone()
		payload["ip"] = ""
		payload["language"] = lang
		payload["viewportSize"] = viewPort
		payload["google_services"] = getGoogleServicesValue()
		payload["os"] = "android"
		payload["osVersion"] = Build.VERSION.RELEASE
		payload["platform"] = "android"
		val jsonPayload : HashMap<String, JSONObject?> = HashMap()
		getCurrentLocation()?.let { location ->
			payload["latitude"] = location.latitude.toString()
			payload["longitude"] = location.longitude.toString()
		}
		//add additional props.
		for ((key, value) in parameters) {
			payload[key] = value
		}

		//add additional props which are json objects
		for ((key, value) in paramsJSON) {
			jsonPayload[key] = value
		}

		if(debug) {
			logMessage("CustomTracker<Payload=$payload>")
		}

		// The nested objects are put after the string fields, so a key present in both ends up
		// holding the object; a null value makes put remove that key from the payload.
		val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(payload).apply {
			for ((key, value) in jsonPayload) {
				put(key, value)
			}
		}.toString())
		val request = Request.Builder().url(url).post(body).build()

		okhttpClient.newCall(request).enqueue( object: Callback {
			override fun onFailure(call: Call, e: IOException) {
				if(debug) {
					this@AnalyticsTracker.logError(e.toString())
				}
			}

			override fun onResponse(call: Call, response: Response) {
				this@AnalyticsTracker.logMessage(response.toString())
				response.close()
			}
		})
	}

	fun checkSessionAndSend(eventType: String, parameters: Map<String, String> = emptyMap()) {
		// For example, with sessionTimeout 1800000 and a session started at 1000000, an event at
		// 2800001 gives a limit of 1000001. The start is below that limit, so both fields are
		// cleared and getSessionId opens a new session for this event.
		if(this.sessionStartTime != null && this.sessionStartTime!! < (Date().time - this.sessionTimeout)) {
			this.sessionStartTime = null
			this.sessionId = null
		}
		this.sendEvent(eventType, parameters)
	}

	fun checkSessionAndSendWithJson(eventType: String, parameters: Map<String, String>, paramsJSON : HashMap<String, JSONObject?>) {
		if(this.sessionStartTime != null && this.sessionStartTime!! < (Date().time - this.sessionTimeout)) {
			this.sessionStartTime = null
			this.sessionId = null
		}
		this.sendEventWithJson(eventType, parameters, paramsJSON)
	}
    
    /**
     * The parameters are packed into one JSON string used as the event label, under the fixed
     * category action.
     */
    fun sendGaEvent(event: String, parameters: Map<String, String>) {
	    val paramsObject = JSONObject()
	    for((key, value) in parameters)
		    paramsObject.put(key, value)
	    gaTracker.send(HitBuilders.EventBuilder()
			    .setCategory("action")
			    .setAction(event)
			    .setLabel(paramsObject.toString())
			    .build())
    }
    
    fun sendGaScreen(screen: String, parameters: Map<String, String>) {
	    gaTracker.setScreenName(screen)
	    gaTracker.send(HitBuilders.ScreenViewBuilder().build())
    }
    
	/**
	 * Google Analytics receives the hit before the custom endpoint does; both are skipped when
	 * disabled is set.
	 */
	fun trackEvent(event: String, parameters: Map<String, String> = emptyMap()) {
        if(debug)
            logMessage("[trackEvent] event = $event; parameters = $parameters")
		if(!disabled) {
            sendGaEvent(event, parameters)
            this.checkSessionAndSend(event, parameters)
		}
	}

	fun trackEventWithJson(event: String, parameters: Map<String, String>, paramsJSON: HashMap<String, JSONObject?>) {
		if(debug)
			logMessage("[trackEvent] event = $event; parameters = $parameters")
		if(!disabled){
            sendGaEvent(event, parameters)
			this.checkSessionAndSendWithJson(event, parameters, paramsJSON)
		}
	}

	fun trackScreen(screen: String, parameters: Map<String, String> = emptyMap()) {
        if(debug)
	        logMessage("[trackScreen] screen = $screen; parameters = $parameters")
		if(!disabled) {
            sendGaScreen(screen, parameters)
			// The custom endpoint records a screen as a screenview event whose only parameter is
			// the screen name as title.
			this.checkSessionAndSend("screenview", mapOf("title" to screen))
		}
	}
}
