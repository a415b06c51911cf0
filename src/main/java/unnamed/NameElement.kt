package unnamed

class NameElement : AbstractContextElement(Key) {
    @JvmField
    var used = false

    /**
     * The companion is the key, so the element can be looked up by its class name.
     */
    companion object Key : ElementContext.Key<NameElement>
}
