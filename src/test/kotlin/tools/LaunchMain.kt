package tools

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/** `mvn -q test-compile exec:exec@launch`: runs the screenshot class named by the first argument outside surefire. */
fun main(args: Array<String>) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    val result = JUnitCore.runClasses(Class.forName(args[0]))
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
