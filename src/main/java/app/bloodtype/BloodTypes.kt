/*
 * Maps letter-combination keys to integer codes and builds the reverse map, so typeNames[7] gives
 * "AB".
 */
package app.bloodtype

class BloodTypes {

    companion object {

        var typeCodes = mapOf(
            "A" to 1,
            "B" to 2,
            "C" to 3,
            "D" to 4,
            "AB" to 7,
            "AC" to 8,
            "AD" to 9,
            "BC" to 10,
            "BD" to 11,
            "CD" to 12,
            "ABC" to 13,
            "ABD" to 14,
            "ACD" to 15,
            "BCD" to 16,
            "ABCD" to 17
        )

        /**
         * Built once from typeCodes at class load, so reassigning typeCodes later leaves it
         * unchanged.
         */
        @JvmField
        var typeNames = typeCodes.entries.associate { it.value.toInt() to it.key }

    }
}
