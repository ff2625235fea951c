/*
 * Ties network changes to the recognizer: every change sets whether connect may open a socket.
 * Coming back online while recognizing reconnects on a new thread, because connect can block while
 * it waits.
 */
package fenrorex

class RecognizerNetworkListener(private val recognizer: FenroRexRecognizer) : NetworkMonitor.NetworkListener {
    override fun onNetworkTransform(online: Boolean, type: Int) {
        recognizer.setWebsocket(online)
        if (online && recognizer.recognizing) {
            Thread {
                Logger.log("network connected, restart recognize")
                recognizer.connectWebsocket()
            }.start()
        }
    }
}
