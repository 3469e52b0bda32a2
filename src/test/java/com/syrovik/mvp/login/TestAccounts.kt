package com.syrovik.mvp.login

import android.app.Activity
import android.app.Dialog
import android.view.View

import com.google.android.material.textfield.TextInputLayout
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.syrovik.AppHarness

import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

import server.BackendServer

/** What the account tests share beyond AppHarness. */
internal object TestAccounts {

    /** Waits, letting the main looper's clock run on (some screens delay on it), until a dialog shows the message. */
    fun shows(screen: Activity, message: Int) = AppHarness.settle { screen.getString(message) in AppHarness.dialogTexts() }

    /**
     * Starts the screen with a gate before the server that holds its requests, fills in the fields and taps the
     * button; once the request is held, closes the screen as leaving it does, lets the request through, waits
     * until [done] holds and a second more. Gives the dialogs shown last when the screen closed and then.
     */
    fun <T : Activity> tapAndLeave(server: BackendServer, screen: Class<T>, button: Int, vararg fields: Pair<Int, String>,
                                   done: () -> Boolean): Pair<Dialog?, Dialog?> {
        val held = CountDownLatch(1)
        val open = CountDownLatch(1)
        val executor = Executors.newCachedThreadPool()
        val gate = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        gate.createContext("/") { held.countDown(); open.await(); pass(it, server) }
        gate.executor = executor
        gate.start()
        System.setProperty("syrovik.api.url", "http://127.0.0.1:${gate.address.port}/api/mobile/")
        try {
            val controller = Robolectric.buildActivity(screen).setup()
            fields.forEach { (id, text) -> controller.get().findViewById<TextInputLayout>(id).editText!!.setText(text) }
            controller.get().findViewById<View>(button).performClick()
            AppHarness.idleUntil { held.count == 0L }
            controller.pause().stop().destroy()
            val left = ShadowDialog.getLatestDialog()
            open.countDown()
            AppHarness.idleUntil(condition = done)
            val end = System.currentTimeMillis() + 1000
            AppHarness.settle { System.currentTimeMillis() > end }
            return left to ShadowDialog.getLatestDialog()
        } finally {
            open.countDown()
            System.setProperty("syrovik.api.url", server.apiUrl)
            gate.stop(0)
            executor.shutdownNow()
        }
    }

    /** Passes a request that the gate held on to the server, and its answer back. */
    private fun pass(exchange: HttpExchange, server: BackendServer) {
        val body = exchange.requestBody.readBytes()
        val request = Request.Builder().url(server.apiUrl.removeSuffix("api/mobile/") + exchange.requestURI.toString().removePrefix("/"))
            .method(exchange.requestMethod, body.takeIf { exchange.requestMethod != "GET" }
                ?.toRequestBody(exchange.requestHeaders.getFirst("Content-Type")?.toMediaTypeOrNull()))
        exchange.requestHeaders.getFirst("Authorization")?.let { request.header("Authorization", it) }
        OkHttpClient().newCall(request.build()).execute().use { answer ->
            val bytes = answer.body!!.bytes()
            exchange.responseHeaders.set("Content-Type", answer.header("Content-Type") ?: "application/json")
            exchange.sendResponseHeaders(answer.code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }
}
