/*
 * Room data access for fertilizer data: NPK combinations chosen for cycles, per-cycle nutrient
 * recommendations, NPK recipes with their ingredient rows, and per-cycle recipe rows.
 * getFor(cropUid, soilUid, managementUid) resolves one crop, soil and practice row and returns the
 * crop's recipes whose soil and practice are unset or equal to those rows, while getFor(cycleId)
 * ranks recipes against the cycle's soil and practice and keeps the best one. Methods marked @Keep
 * keep their names through code shrinking; the methods that do not return LiveData run on the
 * calling thread.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.tables.calendar.CropCycleFertilizerRecipeEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleNutrientEntity;
import com.lanrotro.plantix.database.tables.calendar.IngredientEntity;
import com.lanrotro.plantix.database.tables.calendar.NpkCombinationEntity;
import com.lanrotro.plantix.database.tables.calendar.NpkRecipeData;
import com.lanrotro.plantix.database.tables.calendar.NpkRecipeEntity;
import com.lanrotro.plantix.database.tables.calendar.RecipeIngredientEntity;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class FertilizerCombinationDao {

    /**
     * Returns the SQLite row id of the written row; with REPLACE a conflicting row is removed
     * first, so the row id may be a new one.
     */
    @Insert(onConflict = REPLACE)
    public abstract long insert(@NonNull CropCycleFertilizerRecipeEntity compat);

    @Insert(onConflict = REPLACE)
    public abstract long insert(@NonNull NpkCombinationEntity npkCombinationCompat);

    /**
     * Deleting an id that does not exist is a no-op.
     */
    @Query("DELETE FROM crop_cycle_npk_combination WHERE id = :combinationId;")
    @Keep
    public abstract void deleteNpkCombination(int combinationId);

    @Insert(onConflict = REPLACE)
    public abstract void insertNpkRecommendations(@NonNull List<CropCycleNutrientEntity> nutrients);

    /**
     * Columns are listed one by one, so entity fields without a selected column are not read from
     * the table.
     */
    @Query("SELECT" +
            "   npk.id AS id," +
            "   npk.source AS source," +
            "   npk.crop_cycle AS crop_cycle," +
            "   npk.trade_name AS trade_name," +
            "   npk.active_ingredients AS active_ingredients," +
            "   npk.precautions AS precautions," +
            "   npk.application_instruction AS application_instruction," +
            "   npk.cropping_system AS cropping_system," +
            "   npk.price AS price," +
            "   npk.crop AS crop," +
            "   npk.description AS description," +
            "   npk.effectiveness AS effectiveness," +
            "   npk.image_url AS image_url" +
            " FROM crop_cycle_npk_combination AS npk;")
    @Keep
    public abstract List<NpkCombinationEntity> getAllCombos();

    /**
     * When several combinations match the cycle Room returns the first row SQLite produces; with
     * none the LiveData emits null.
     */
    @Query("SELECT" +
            "   npk.id AS id," +
            "   npk.source AS source," +
            "   npk.crop_cycle AS crop_cycle," +
            "   npk.trade_name AS trade_name," +
            "   npk.active_ingredients AS active_ingredients," +
            "   npk.precautions AS precautions," +
            "   npk.application_instruction AS application_instruction," +
            "   npk.cropping_system AS cropping_system," +
            "   npk.price AS price," +
            "   npk.crop AS crop," +
            "   npk.description AS description," +
            "   npk.effectiveness AS effectiveness," +
            "   npk.image_url AS image_url" +
            " FROM crop_cycle_npk_combination AS npk" +
            " WHERE npk.crop_cycle_id = :cropCycleId ")
    public abstract LiveData<NpkCombinationEntity> getSelectedNpkCombinationFor(@NonNull String cropCycleId);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT *" +
            " FROM crop_cycle_npk_combination AS npk " +
            " WHERE npk.id = :combinationId;")
    @Keep
    public abstract NpkCombinationEntity getCombinationById(int combinationId);

    /**
     * The three id subqueries are joined without ON clauses, so each must find a row or the result
     * is empty; a recipe with a null soil or practice applies to every soil or practice. Example
     * with soil 2: recipes with soil null or 2 are kept, one with soil 3 is dropped. The left join
     * adds the stage name when a crop_stage row matches both stage and crop, else null.
     */
    @Query("SELECT CROP.*, SOIL.id AS soil, MANAGEMENT.id AS practice, RECIPE.*, RECIPE.crop_stage_id AS crop_stage, CROP_STAGE.name AS crop_stage_name" +
            " FROM (SELECT * FROM crop WHERE crop_id = :cropUid) AS CROP " +
            " INNER JOIN (SELECT * FROM soil_type WHERE soil_id = :soilUid) AS SOIL" +
            " INNER JOIN (SELECT * FROM farming_practice WHERE farming_practice_id = :managementUid) AS MANAGEMENT" +
            " INNER JOIN NPK_RECIPE AS RECIPE ON RECIPE.crop = CROP.crop_id " +
            " LEFT JOIN (SELECT * FROM crop_stage) AS CROP_STAGE ON CROP_STAGE.crop_stage = RECIPE.crop_stage_id AND CROP_STAGE.crop = RECIPE.crop" +
            " WHERE (RECIPE.soil IS NULL OR RECIPE.soil = SOIL.id)" +
            "   AND (RECIPE.practice IS NULL OR RECIPE.practice = MANAGEMENT.id);"
    )
    @Keep
    public abstract List<NpkRecipeData> getForTest(int cropUid, int soilUid, int managementUid);

    /**
     * Same rows as getForTest, sorted by stage, soil and practice, where SQLite places nulls
     * before any value.
     */
    @Query("SELECT CROP.*, SOIL.id AS soil, MANAGEMENT.id AS practice, RECIPE.*, RECIPE.crop_stage_id AS crop_stage, CROP_STAGE.name AS crop_stage_name" +
            " FROM (SELECT * FROM crop WHERE crop_id = :cropUid) AS CROP " +
            " INNER JOIN (SELECT * FROM soil_type WHERE soil_id = :soilUid) AS SOIL " +
            " INNER JOIN (SELECT * FROM farming_practice WHERE farming_practice_id = :managementUid) AS MANAGEMENT " +
            " INNER JOIN NPK_RECIPE AS RECIPE ON RECIPE.crop = CROP.crop_id " +
            " LEFT JOIN (SELECT * FROM crop_stage) AS CROP_STAGE ON CROP_STAGE.crop_stage = RECIPE.crop_stage_id AND CROP_STAGE.crop = RECIPE.crop" +
            " WHERE (RECIPE.soil IS NULL OR RECIPE.soil = SOIL.id)" +
            "   AND (RECIPE.practice IS NULL OR RECIPE.practice = MANAGEMENT.id)" +
            " ORDER BY crop_stage, soil, practice;"
    )
    public abstract LiveData<List<NpkRecipeData>> getFor(int cropUid, int soilUid, int managementUid);

    /**
     * Each candidate recipe has either no stage or a stage equal to a nutrient row's
     * fertilizer_recipe_id, paired with a stage of that nutrient's cycle lasting at least its
     * from_day. IS compares null-safely and yields 1 or 0, so the DESC keys prefer a soil equal to
     * the cycle's, then no soil, then the same for practice, and last the recipe name descending
     * without case; recipes with a known stage order come first, in ascending order. LIMIT 1 keeps
     * the top row and no match gives null.
     */
    @Query("SELECT NPK_RECIPE.*, NPK_RECIPE.crop_stage_id AS crop_stage, CROP_STAGE.crop_stage_id AS stage_id, CROP_STAGE.crop AS stage_crop, CROP_STAGE.name AS crop_stage_name " +
            " FROM crop_cycle_nutrient AS cycle_nutrients" +
            " INNER JOIN NPK_RECIPE ON NPK_RECIPE.crop_stage_id IS NULL OR NPK_RECIPE.crop_stage_id = cycle_nutrients.fertilizer_recipe_id" +
            " INNER JOIN crop_cycle AS cycle" +
            " INNER JOIN crop_cycle_stage AS first_stage ON  first_stage.crop_cycle_id = cycle_nutrients.crop_cycle_id  AND first_stage.duration >= cycle_nutrients.from_day" +
            " LEFT JOIN (SELECT crop_stage_id, crop, name, order_id FROM crop_stage) AS CROP_STAGE ON CROP_STAGE.crop_stage_id = NPK_RECIPE.crop_stage_id" +
            " WHERE cycle.id = :cycleId" +
            " ORDER BY NPK_RECIPE.crop_stage_id = :cycleId IS NULL," +
            "          CROP_STAGE.order_id IS NULL, CROP_STAGE.order_id, " +
            "          NPK_RECIPE.soil IS cycle.soil_id DESC, NPK_RECIPE.soil IS NULL DESC," +
            "          NPK_RECIPE.practice IS cycle.farming_practice DESC, NPK_RECIPE.practice IS NULL DESC, " +
            "          LOWER(NPK_RECIPE.recipe_name) DESC" +
            " LIMIT 1;")
    public abstract LiveData<NpkRecipeData> getFor(String cycleId);

    /**
     * Re-emits whenever crop_cycle_nutrient changes; the blocking variant below runs the same
     * query.
     */
    @Query("SELECT RECIPE.* " +
            " FROM crop_cycle_nutrient AS RECIPE " +
            " WHERE crop_cycle_id = :cycleId;"
    )
    public abstract LiveData<List<CropCycleNutrientEntity>> getNpkRecommendation(String cycleId);

    @Query("SELECT RECIPE.* " +
            " FROM crop_cycle_nutrient AS RECIPE " +
            " WHERE crop_cycle_id = :cycleId;"
    )
    @Keep
    public abstract List<CropCycleNutrientEntity> getNpkRecommendationTest(String cycleId);

    /**
     * Ordered by id so the result order is stable between calls.
     */
    @Query("SELECT RECIPE.*" +
            " FROM crop_cycle_npk_recipe AS RECIPE" +
            " ORDER BY RECIPE.id;"
    )
    @Keep
    public abstract List<CropCycleFertilizerRecipeEntity> getAllCropCycleRecipes();

    @Query("SELECT *" +
            " FROM NPK_RECIPE AS RECIPE" +
            " WHERE RECIPE.id = :recipeId;"
    )
    @Keep
    public abstract NpkRecipeEntity getRecipeById(int recipeId);

    @Query("SELECT * FROM NPK_RECIPE;")
    @Keep
    public abstract List<NpkRecipeEntity> getAllRecipes();

    /**
     * Plain insert: a duplicate primary key aborts with a constraint exception instead of
     * replacing, unlike the other inserts here. Returns the new row id.
     */
    @Insert
    public abstract long insert(@NonNull NpkRecipeEntity recipeEntityCompat);

    /**
     * Room matches the row by primary key only; the other field values do not matter.
     */
    @Delete
    @Keep
    public abstract void deleteRecipe(NpkRecipeEntity recipeEntityCompat);

    @Query("SELECT * FROM ingredients;")
    @Keep
    public abstract List<IngredientEntity> getAllIngredients();

    /**
     * composition_id holds the recipe id being looked up.
     */
    @Query("SELECT * FROM RECIPE_INGREDIENTS WHERE composition_id = :recipeId;")
    @Keep
    public abstract List<RecipeIngredientEntity> getRecipeIngredientsById(int recipeId);

    @Query("SELECT * FROM RECIPE_INGREDIENTS;")
    @Keep
    public abstract List<RecipeIngredientEntity> getAllRecipeIngredients();

    /**
     * REPLACE rewrites an ingredient with the same key, as insertRecipeIngredients does for link
     * rows.
     */
    @Insert(onConflict = REPLACE)
    public abstract void insertIngredients(@NonNull List<IngredientEntity> ingredients);

    @Insert(onConflict = REPLACE)
    public abstract void insertRecipeIngredients(@NonNull List<RecipeIngredientEntity> recipeIngredients);

    /**
     * Clears only the crop_cycle_npk_recipe rows of the cycle; nutrient and combination rows stay.
     */
    @Query("DELETE FROM crop_cycle_npk_recipe WHERE crop_cycle_id = :cycleId;")
    public abstract void delete(@NonNull String cycleId);
}
