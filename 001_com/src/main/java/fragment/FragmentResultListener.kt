package fragment

/**
 * Interfejs do przekazywania wyniku z fragmentu przez metodę `onFragmentResult`.
 */
interface FragmentResultListener<T> {

    /**
     * Metoda obsługująca wynik na fragmencie
     */
    fun onFragmentResult(result: T?, resultCode: Int)
}
