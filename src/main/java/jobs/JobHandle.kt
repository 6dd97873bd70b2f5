package jobs

/** A started coroutine's handle. */
typealias JobHandle = kotlinx.coroutines.Job
