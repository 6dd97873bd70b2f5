package listener

/** The owner's handler of an adapter's rows (BaseAdapter.listener). */
interface AdapterItemType
