package com.syrovik.utils

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer

import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * For answers the stand-in server never gives (any responseId, a non-JSON error body) and for
 * reading the headers a request carried: answers each path with answer(path) = status to body,
 * each request on a thread of its own, as a server answers calls that overlap.
 */
internal class TinyServer(answer: (String) -> Pair<Int, String>) : AutoCloseable {
    @Volatile var lastHeaders: Headers? = null

    private val threads = Executors.newCachedThreadPool()

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0).apply {
        createContext("/") { exchange ->
            lastHeaders = exchange.requestHeaders
            val (status, body) = answer(exchange.requestURI.path)
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
            exchange.close()
        }
        executor = threads
        start()
    }

    val url = "http://127.0.0.1:${http.address.port}/"

    override fun close() {
        http.stop(0)
        threads.shutdownNow()
    }
}
