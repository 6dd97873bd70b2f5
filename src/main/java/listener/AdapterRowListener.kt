package listener

/** The owner's handler of an adapter's rows (BaseAdapter.listener): [code] tells which control of row [position]. */
interface AdapterRowListener {
    fun onItemClick(position: Int, code: Int)
}
