package com.lanrotro.plantix.domain.diagnosis

import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.survey.SurveyCategory

/**
 * Asks which of the shown products' brands the user knows, then which products of the known
 * brands. The questions are built by [init] from the products the diagnosis offers; "none of the
 * above" ends the survey after the brands.
 */
class ProductAwarenessSurveyFlow : SurveyQuestionFlow {

    data class SurveyBrand(val brandId: String, val brandTitle: String)

    sealed class Question(override val id: String, override val answers: List<SurveyAnswer>) : SurveyQuestion.StaticQuestion() {
        override val isSkippable: Boolean = false
        override val isSingleChoice: Boolean = false

        data class Brands(val brands: List<Answer>) : Question("awareness_brands", brands)
        data class Products(val products: List<Answer>) : Question("awareness_products", products)
    }

    sealed class Answer(override val id: String) : SurveyAnswer.StaticAnswer() {
        /** [brand] is the name shown; [companyName] the products' company it stands for. */
        data class Brand(val brand: String, val companyName: String = brand) : Answer(companyName)
        data class Product(val productId: String, val productName: String, val brand: String) : Answer(productId)
        data object NoneOfAbove : Answer("none_of_above") {
            init {
                isExclusiveAnswer = true
            }
        }
    }

    override val surveyCategory: SurveyCategory = SurveyCategory.DIAGNOSIS
    override val questionsMaxNumber: Int = 2

    private var brandsQuestion = Question.Brands(listOf(Answer.NoneOfAbove))
    private var products: List<DukaanProduct> = emptyList()
    private val userSelectedAnswers = mutableMapOf<SurveyQuestion, List<SurveyAnswer>>()

    /**
     * The products shown in the result come first, then the other store products. Prioritized
     * brands lead the brand list, named by their title, when a product of theirs is offered.
     */
    fun init(localProducts: List<DukaanProduct>, newStoreProducts: List<DukaanProduct>, prioritizedBrands: Set<SurveyBrand>) {
        products = (localProducts + newStoreProducts).distinctBy { it.id }
        val companies = products.map { it.companyName }.distinct()
        val prioritized = prioritizedBrands.filter { it.brandId in companies }
        val brands = prioritized.map { Answer.Brand(brand = it.brandTitle, companyName = it.brandId) } +
                companies.filter { company -> prioritized.none { it.brandId == company } }.map { Answer.Brand(it) }
        brandsQuestion = Question.Brands(brands + Answer.NoneOfAbove)
        userSelectedAnswers.clear()
    }

    override fun getAllSelectedAnswers(): Map<SurveyQuestion, List<SurveyAnswer>> = userSelectedAnswers

    override fun getFirstQuestion(): SurveyQuestion = brandsQuestion

    override fun getQuestionNumber(question: SurveyQuestion): Int = if (question is Question.Products) 2 else 1

    override fun isFirstQuestion(question: SurveyQuestion): Boolean = question is Question.Brands

    override fun isLastQuestion(question: SurveyQuestion): Boolean = question is Question.Products

    override fun getPrevQuestion(currentQuestion: SurveyQuestion): SurveyQuestion? =
        if (currentQuestion is Question.Products) brandsQuestion else null

    override fun getNextQuestion(currentQuestion: SurveyQuestion, selectedAnswers: List<SurveyAnswer>): SurveyQuestion? {
        userSelectedAnswers[currentQuestion] = selectedAnswers
        if (currentQuestion !is Question.Brands) return null
        // Answers of an earlier product question no longer fit changed brands.
        userSelectedAnswers.keys.removeAll { it is Question.Products }
        val knownCompanies = selectedAnswers.filterIsInstance<Answer.Brand>().map { it.companyName }.toSet()
        val shown = products.filter { it.companyName in knownCompanies }
        if (shown.isEmpty()) return null
        return Question.Products(
            shown.map { Answer.Product(productId = it.id, productName = it.localizedName ?: it.name, brand = it.companyName) } +
                    Answer.NoneOfAbove
        )
    }

    override fun getSelectedAnswersOfQuestion(question: SurveyQuestion): List<SurveyAnswer> =
        userSelectedAnswers[question].orEmpty()
}
