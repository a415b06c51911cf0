/*
 * Random source whose nextInt() comes from a java.util.Random that each subclass supplies.
 */
package unnamed

import java.util.Random

abstract class RandomWrapper : BaseRandom() {
    abstract val random: Random

    override fun nextInt(): Int = random.nextInt()

}
