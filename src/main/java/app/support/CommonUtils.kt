/*
 * Groups unrelated helpers behind one class: a Data Matrix style codeword encoder, executor
 * factories, board flood fills, RSA key parsing and signature checks, a blocking OpenID key
 * lookup, lenient string formatting, logging shims and coroutine result handling. encode reads and
 * advances the shared EncoderContext, so it must run when the context's position sits at the first
 * character this mode should take. The two flood fills build on getAdjacentCells and use the
 * caller's result list both as output and as the visited set. parsePublicKey produces the
 * PublicKey that verifySignature expects, and fetchOpenIdPublicKey blocks its caller while a
 * background task fills a shared holder.
 */
package app.support

import android.util.Base64
import android.util.Log

import androidx.activity.result.c_2

import t9.HighLevelEncoder

import app.board.BoardElement
import app.board.BoardState

import com.badlogic.gdx.math.GridPoint2
import com.facebook.FacebookSdk
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.drive.metadata.MetadataField
import com.google.android.gms.drive.metadata.internal.MetadataBundle
import com.google.android.gms.internal.base.zaq
import com.google.gson.internal.ObjectConstructor

import cn.lorrolix.jigsaw.utils.FeatureRegistrationTask

import da.ContextElement

import ea.StackTraceRecoverable

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

import la.ScreenContext

import sa.CoroutinePending
import sa.GetUserCallback
import sa.MagicElement
import sa.StackTraceRecoveryFlags

import t9.Encoder
import t9.EncoderContext

import ua.BarrierElement
import ua.StackTraceRecovery

import java.net.MalformedURLException
import java.net.URL
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The interface methods are independent of the static helpers in the companion object and keep no
 * state of their own.
 */
class CommonUtils : RewardItem, ObjectConstructor<Any>, zaq, Encoder {
    override fun getType(): String {
        return ""
    }

    override fun getAmount(): Int {
        return 1
    }

    /**
     * A new empty list is returned on every call, so callers never share one instance.
     */
    override fun construct(): Any {
        return ArrayList<Any>()
    }

    /**
     * Consumes characters while the look-ahead keeps choosing this mode, then writes a length
     * header and the data, each value scrambled by codeword position.
     */
    override fun encode(encoderContext: EncoderContext) {
        val buffer: StringBuilder = StringBuilder()
        // Placeholder for the length header, overwritten below when a length is needed.
        buffer.append(0.toChar())
        while (encoderContext.hasMoreCharacters()) {
            val c: Char = encoderContext.getCurrentChar()
            buffer.append(c)
            encoderContext.pos++

            val count: Int = HighLevelEncoder.lookAheadTest(encoderContext.msg, encoderContext.pos, 5)
            // When the look-ahead picks any mode other than 5, the context is switched to mode 0
            // and no further characters are taken.
            if (count != 5) {
                encoderContext.newEncoding = 0
                break
            }
        }

        // The buffer length minus the placeholder, e.g. five consumed characters give 5.
        val dataCount: Int = buffer.length - 1
        val headerLen: Int = 1
        // Counts one header byte only; a two-byte header is inserted later but is not part of this
        // capacity check.
        val available: Int = encoderContext.codewords.length + dataCount + headerLen
        encoderContext.updateSymbolInfo(available)
        // True when the chosen symbol still has unused data capacity after these codewords.
        val remaining: Boolean = encoderContext.symbolInfo.dataCapacity - available > 0

        // A zero header is kept only when the data ends the message and exactly fills the symbol.
        val needsLengthInfo: Boolean = encoderContext.hasMoreCharacters() || remaining
        if (needsLengthInfo) {
            // Counts up to 249 fit in a single header value, e.g. 40 is written as 40.
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else if (dataCount <= 1555) {
                // Two-byte form: for 300 the first value is 300 / 250 + 249 = 250 and the second
                // is 300 % 250 = 50; counts above 1555 are rejected.
                buffer.setCharAt(0, ((dataCount / 250) + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            } else {
                throw IllegalStateException("Message length not in valid ranges: " + dataCount)
            }
        }

        // Each written value is randomized with the position of the codeword about to be written
        var idx: Int = 0
        val count: Int = buffer.length
        while (idx < count) {
            // With 0 codewords already written the position is 1, so the offset is (1 * 149) % 255
            // + 1 = 150, and a value of 5 becomes 155.
            var charVal: Int = (buffer[idx].toInt() + ((((encoderContext.codewords.length + 1) * 149) % 255) + 1))
            // Wraps sums above 255 back into a byte, e.g. 200 + 150 = 350 becomes 94.
            if (charVal > 255) {
                charVal -= 256
            }
            encoderContext.writeCodeword(charVal.toChar())
            idx++
        }
    }

    /**
     * Builds a single-thread pool on the given thread factory.
     */
    override fun zaa(threadFactory: ThreadFactory, i: Int): ExecutorService {
        return zac(1, threadFactory, 1)
    }

    /**
     * Builds a four-thread pool on the default thread factory.
     */
    override fun zab(i: Int, i2: Int): ExecutorService {
        return zac(4, Executors.defaultThreadFactory(), 2)
    }

    override fun zac(i: Int, threadFactory: ThreadFactory, i2: Int): ExecutorService {
        // Core and maximum size are both i with an unbounded queue, so the pool never grows beyond
        // i threads and extra tasks wait in line.
        val unconfigurableExecutorService: ThreadPoolExecutor = ThreadPoolExecutor(i, i, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(), threadFactory).apply {
            // Lets even core threads exit after 60 idle seconds, so an unused pool holds no
            // threads.
            allowCoreThreadTimeOut(true)
        }
        // The wrapper hides the ThreadPoolExecutor, so callers cannot resize or reconfigure it.
        return Executors.unconfigurableExecutorService(unconfigurableExecutorService)
    }


    companion object {
        /**
         * Depth-first fill that adds element and every four-way connected blocked element of the
         * same element type to result; recursion depth grows with group size.
         */
        @JvmStatic
        fun collectSameColorGroup(grid: HashMap<GridPoint2, BoardElement>, element: BoardElement?, startX: Int, endX: Int, startY: Int, endY: Int, result: ArrayList<BoardElement>) {
            // Checking result first stops revisiting, so cycles in the grid end; contains is a
            // linear scan, making large groups quadratic.
            if (element != null && element.isBlocked() && !result.contains(element)) {
                result.add(element)
                val adjacents: ArrayList<BoardElement> = ArrayList()
                val neighbors: ArrayList<BoardElement> = getAdjacentCells(grid, element, startX, endX, startY, endY)
                if (neighbors.size > 0) {
                    for (neighbor: BoardElement? in neighbors) {
                        // A neighbor joins only if it is blocked and shares the starting element's
                        // type, so groups of different types stay apart.
                        if (neighbor != null &&
                            neighbor.isBlocked() &&
                            element.getElementType() == neighbor.getElementType()
                        ) {

                            adjacents.add(neighbor)
                        }
                    }
                }

                // Neighbors are gathered before recursing, so a neighbor already added deeper in
                // the recursion is skipped by the contains check.
                for (adj: BoardElement in adjacents) {
                    collectSameColorGroup(grid, adj, startX, endX, startY, endY, result)
                }
            }
        }

        /**
         * Returns the adjacent cells that have a non-null getFreeMagic and are not removable, in
         * getAdjacentCells order.
         */
        @JvmStatic
        fun getFreeNeighbors(grid: Map<GridPoint2, BoardElement>, element: BoardElement, startX: Int, endX: Int, startY: Int, endY: Int): ArrayList<BoardElement> {
            val output: ArrayList<BoardElement> = ArrayList()
            val adjacents: ArrayList<BoardElement> = getAdjacentCells(grid, element, startX, endX, startY, endY)
            if (adjacents.size > 0) {
                for (neighbor: BoardElement? in adjacents) {
                    if (neighbor != null &&
                        neighbor.getFreeMagic() != null &&
                        !neighbor.removable
                    ) {

                        output.add(neighbor)
                    }
                }
            }

            return output
        }

        /**
         * Flood fill over cells with free magic; the starting element itself is not checked for
         * removable, only its neighbors are.
         */
        @JvmStatic
        fun collectConnectedCells(grid: HashMap<GridPoint2, BoardElement>, element: BoardElement?, startX: Int, endX: Int, startY: Int, endY: Int, result: ArrayList<BoardElement>) {
            // result doubles as the visited set, so each cell is added at most once.
            if (element != null && element.getFreeMagic() != null && !result.contains(element)) {
                result.add(element)
                for (neighbor: BoardElement in getFreeNeighbors(grid, element, startX, endX, startY, endY)) {
                    collectConnectedCells(grid, neighbor, startX, endX, startY, endY, result)
                }
            }
        }

        /**
         * Collects up to four orthogonal neighbors, tried in the order y + 1, y - 1, x + 1, x - 1;
         * start bounds are inclusive and end bounds exclusive.
         */
        @JvmStatic
        fun getAdjacentCells(grid: Map<GridPoint2, BoardElement>, element: BoardElement, startX: Int, endX: Int, startY: Int, endY: Int): ArrayList<BoardElement> {
            val position: GridPoint2 = GridPoint2(element.posX, element.posY)
            val neighbors: ArrayList<BoardElement> = ArrayList()
            val adjacents: ArrayList<GridPoint2> = ArrayList()

            val px: Int = position.x
            val py: Int = position.y
            // At (0,0) with bounds 0..3 on both axes, only (0,1) and (1,0) pass these checks.
            if (py + 1 < endY) {
                FeatureRegistrationTask.addGridPoint(adjacents, px, py + 1)
            }

            if (py - 1 >= startY) {
                FeatureRegistrationTask.addGridPoint(adjacents, px, py - 1)
            }

            if (px + 1 < endX) {
                FeatureRegistrationTask.addGridPoint(adjacents, px + 1, py)
            }

            if (px - 1 >= startX) {
                FeatureRegistrationTask.addGridPoint(adjacents, px - 1, py)
            }

            // Coordinates with no element in grid are skipped, so the list may be shorter than the
            // candidates.
            for (cell: GridPoint2 in adjacents) {
                val retainedElement: BoardElement? = BoardState.getElement(grid, cell.x, cell.y)
                if (retainedElement != null) {
                    neighbors.add(retainedElement)
                }
            }

            return neighbors
        }

        /**
         * Returns parts copies of the quotient followed by one 1 per unit of remainder, e.g. 10
         * and 3 give [3, 3, 3, 1].
         */
        @JvmStatic
        fun splitEvenly(total: Int, parts: Int): ArrayList<Int> {
            val output: ArrayList<Int> = ArrayList()
            // A parts value of 0 throws ArithmeticException here.
            val dividedValue: Int = total / parts
            val remainder: Int = total % parts

            // When total is below parts the quotient is 0 and only ones are added, e.g. 2 and 5
            // give [1, 1].
            if (dividedValue > 0) {
                for (i in 0 until parts) { output.add(dividedValue) }
            }

            if (remainder > 0) {
                for (j in 0 until remainder) { output.add(1) }
            }

            return output
        }

        /**
         * Turns a PEM or bare Base64 X.509 public key into an RSA PublicKey.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePublicKey(pubKeyString: String): PublicKey {
            // Only line feeds and the two marker lines are removed; any other whitespace goes to
            // the decoder.
            val pubKeyPEM: String = pubKeyString
                .replace("\n", "")
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")

            val encoded: ByteArray = android.util.Base64.decode(pubKeyPEM, 0)
            val keySpec: X509EncodedKeySpec = X509EncodedKeySpec(encoded)
            val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")

            return keyFactory.generatePublic(keySpec)
        }

        /**
         * Blocks up to five seconds while OpenIdKeyFetcher runs on the Facebook SDK executor, then
         * returns whatever it stored for kid, or null.
         */
        @JvmStatic
        @Throws(InterruptedException::class, MalformedURLException::class)
        fun fetchOpenIdPublicKey(kid: String): String? {
            val endpointHost: String = "www." + FacebookSdk.getFacebookDomain()
            val metadataEndpoint: URL = URL("https", endpointHost, "/.well-known/oauth/openid/keys/")

            val fetchLock: ReentrantLock = ReentrantLock()
            val fetchCondition: Condition = fetchLock.newCondition()
            val resolvedKey: Ref.ObjectRef<String> = Ref.ObjectRef()

            // The fetcher gets the same lock, condition and holder, which it is expected to use to
            // publish the key and wake this thread.
            FacebookSdk.getExecutor().execute(OpenIdKeyFetcher(metadataEndpoint, resolvedKey, kid, fetchLock, fetchCondition))

            fetchLock.lock()
            try {
                // The await result is ignored; a timeout and a signal both fall through to reading
                // the holder.
                fetchCondition.await(5000, TimeUnit.MILLISECONDS)
            } finally {
                fetchLock.unlock()
            }

            // The holder starts as null, so null is returned when the fetcher stored nothing in
            // time.
            return resolvedKey.element
        }

        /**
         * Duplicate arguments collapse to one entry, and the set has no defined order.
         */
        @JvmStatic
        fun newHashSetOf(vararg elements: Any?): HashSet<Any?> {
            return HashSet(elements.asList())
        }

        /**
         * Math.getExponent returns MAX_EXPONENT + 1 for NaN and infinities, so only those fail;
         * subnormals and zero pass.
         */
        @JvmStatic
        fun isFiniteDouble(value: Double): Boolean {
            val exponent = java.lang.Math.getExponent(value)
            val maxExponent = java.lang.Double.MAX_EXPONENT
            return exponent <= maxExponent
        }

        /**
         * Replaces each %s in order with the next argument; arguments without a placeholder are
         * appended in brackets.
         */
        @JvmStatic
        fun formatMessage(template: String, vararg args: Any?): String {
            // Arguments are replaced in place by their string forms, as the caller's array is shared
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            val argsCount = values.size
            for (i in 0 until argsCount) {
                val arg: Any? = values[i]
                // Null becomes the text null, and a toString that throws is replaced by a marker
                // instead of propagating.
                values[i] = when {
                    arg == null -> "null"
                    else -> try {
                        arg.toString()
                    } catch (exception: Exception) {
                        // Builds a ClassName@hex identity string that does not call the failing
                        // toString again.
                        val className: String = arg.javaClass.name
                        val hashCodeString = java.lang.Integer.toHexString(java.lang.System.identityHashCode(arg))
                        val fallbackString = StringBuilder(c_2.d(className.length + 1, hashCodeString)).append(className).append('@').append(hashCodeString).toString()

                        Logger.getLogger("com.google.common.base.Strings").log(
                            Level.WARNING,
                            "Exception during lenientFormat for $fallbackString",
                            exception
                        )
                        val exceptionClassName = exception.javaClass.name
                        // The marker has the form <ClassName@hex threw ExceptionClass>.
                        StringBuilder(exceptionClassName.length + c_2.d(9, fallbackString)).append("<").append(fallbackString).append(" threw ").append(exceptionClassName).append(">").toString()
                    }
                }
            }

            // Only an initial capacity guess of 16 characters per argument; the builder still
            // grows as needed.
            val templateLength = template.length + (16 * argsCount)
            val resultBuilder = StringBuilder(templateLength)
            var templatePosition = 0
            var argPosition = 0

            while (argPosition < argsCount) {
                val placeholderPosition = template.indexOf("%s", templatePosition)

                // Placeholders run out before arguments, so the remaining template text is copied
                // as it is.
                if (placeholderPosition == -1) {
                    break
                }
                resultBuilder.append(template, templatePosition, placeholderPosition)
                resultBuilder.append(values[argPosition])
                templatePosition = placeholderPosition + 2
                argPosition++
            }
            // Copies the tail after the last used placeholder; surplus %s markers stay literal
            // when arguments run out.
            resultBuilder.append(template, templatePosition, template.length)

            // Template a %s b with arguments 1 and 2 gives a 1 b [2].
            if (argPosition < argsCount) {
                resultBuilder.append(" [")
                resultBuilder.append(values[argPosition++])
                while (argPosition < argsCount) {
                    resultBuilder.append(", ")
                    resultBuilder.append(values[argPosition++])
                }
                resultBuilder.append(']')
            }

            return resultBuilder.toString()
        }

        /**
         * Writes only when the InstallReferrerClient tag is loggable at verbose level.
         */
        @JvmStatic
        fun logVerbose(str: String) {
            val isVerbose = Log.isLoggable("InstallReferrerClient", Log.VERBOSE)
            if (isVerbose) {
                Log.v("InstallReferrerClient", str)
            }
        }

        /**
         * Writes only when the InstallReferrerClient tag is loggable at warning level.
         */
        @JvmStatic
        fun logWarning(str: String) {
            val shouldLog: Boolean = Log.isLoggable("InstallReferrerClient", Log.WARN)
            if (shouldLog) {
                Log.w("InstallReferrerClient", str)
            }
        }

        @JvmStatic
        fun printSlf4jMessage(message: String) {
            System.err.println("SLF4J: $message")
        }

        /**
         * Writes both lines and the stack trace to standard error.
         */
        @JvmStatic
        fun printReportedException(str: String, th: Throwable) {
            val printWriter = System.err
            printWriter.println(str)
            printWriter.println("Reported exception:")
            th.printStackTrace()
        }

        /**
         * Checks an SHA256withRSA signature over the UTF-8 bytes of data and returns false on any
         * exception, including a null key or undecodable signature.
         */
        @JvmStatic
        fun verifySignature(publicKey: PublicKey?, data: String, signatureStr: String): Boolean {
            return try {
                val signature = Signature.getInstance("SHA256withRSA")
                signature.initVerify(publicKey)
                signature.update(data.toByteArray(Charsets.UTF_8))

                // Decodes with Base64 flag 8, unlike the flag 0 used in parsePublicKey.
                val signatureBytes = android.util.Base64.decode(signatureStr, 8)

                signature.verify(signatureBytes)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Duplicates are dropped and iteration follows first appearance in the arguments.
         */
        @JvmStatic
        fun setOf(vararg elements: Any?): Set<Any?> {
            return elements.toSet()
        }

        /**
         * Throws IllegalArgumentException unless the bundle's zzbg set has exactly one entry, then
         * returns that entry.
         */
        @JvmStatic
        fun getSingleField(metadataBundle: MetadataBundle): MetadataField<*> {
            val populatedFields: Set<MetadataField<*>> = metadataBundle.zzbg()
            if (populatedFields.size != 1) {
                throw IllegalArgumentException("bundle should have exactly 1 populated field")
            }
            val metadataField: MetadataField<*> = populatedFields.iterator().next()
            return metadataField
        }

        /**
         * Runs block for receiver and owner, passes the result to owner.resume, then turns the
         * outcome into a suspension marker, a thrown cause or a plain value.
         */
        @JvmStatic
        fun runCoroutineBlock(owner: BarrierElement, receiver: BarrierElement, block: ScreenContext): Any? {
            val result: Any? = try {
                block.invoke(receiver, owner)
            } catch (th: Throwable) {
                // Wrapping the throwable lets owner.resume take failures down the same path as
                // normal results.
                GetUserCallback(th, false)
            }

            // A suspended block or an owner still waiting for children both report suspension
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // Only reached when the block returned without suspending.
            val chainedValue: Any? = owner.resume(result)
            return if (chainedValue === CoroutinePending.PENDING) {
                COROUTINE_SUSPENDED
            } else if (chainedValue is GetUserCallback) {
                var cause: Throwable = chainedValue.cause
                // Stack recovery is applied only when the flag is on and the owner's context is
                // StackTraceRecoverable; otherwise the cause is thrown unchanged.
                if (StackTraceRecoveryFlags.enabled) {
                    val ownerContext: ContextElement = owner.context
                    if (ownerContext is StackTraceRecoverable) {
                        cause = StackTraceRecovery.recoverStackTrace(cause, ownerContext)
                    }
                }
                throw cause
            } else {
                // A MagicElement is unwrapped to its value, falling back to the element itself if
                // that value is null; any other object is returned as it is.
                val magicElement: MagicElement? = chainedValue as? MagicElement
                magicElement?.value ?: chainedValue
            }
        }

        /**
         * Copies file and line from the exception's top frame into a synthetic frame whose class
         * is _COROUTINE.functionName and whose method is _, e.g. foo gives class _COROUTINE.foo.
         */
        @JvmStatic
        fun buildCoroutineTrace(functionName: String, exception: Exception): StackTraceElement {
            // An exception with an empty stack trace throws ArrayIndexOutOfBoundsException here.
            val topFrame = exception.stackTrace[0]
            val classNamePlaceholder = "_"
            val combinedMethodName = "_COROUTINE.".plus(functionName)
            val fileName = topFrame.fileName
            val lineNumber = topFrame.lineNumber
            // StackTraceElement takes class first, so combinedMethodName fills the class slot and
            // the underscore fills the method slot.
            return StackTraceElement(combinedMethodName, classNamePlaceholder, fileName, lineNumber)
        }
    }
}
