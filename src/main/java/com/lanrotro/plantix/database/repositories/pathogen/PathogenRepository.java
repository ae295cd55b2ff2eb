/*
 * Serves pathogen records to the UI as LiveData read from a local Room database. It fills gaps by
 * downloading full pathogen data from the API and writing it back, so observers get a new emission
 * once the rows land. Reads are DAO queries wrapped in map transformations, and several of them
 * start a background download when rows are missing or incomplete. fetchPathogens runs the
 * downloads in parallel and saves the successful ones in one batch. Minimal listing rows come from
 * a backed data source that prefers the local table and otherwise downloads the full list. A
 * crop's server-side pathogen order is kept in an in-memory map and used to sort diagnosis
 * results.
 */
package com.lanrotro.plantix.database.repositories.pathogen;

import androidx.arch.core.util.Function;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.sqlite.db.SimpleSQLiteQuery;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.HostResponse;
import com.lanrotro.plantix.data.api.models.ape.PathogenImageResponse;
import com.lanrotro.plantix.api.models.ape.PathogenMinimalResponse;
import com.lanrotro.plantix.data.api.models.ape.PathogenResponse;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.database.daos.PathogenDao;
import com.lanrotro.plantix.database.daos.PathogenDao_Impl;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.domain.DiagnosisNetResult;
import com.lanrotro.plantix.data.database.room.entities.NetResult;
import com.lanrotro.plantix.domain.DiagnosisProbability;
import com.lanrotro.plantix.database.tables.pathogen.PathogenBuilder;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.database.tables.pathogen.PathogenEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenImageEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenVersionsData;
import com.lanrotro.plantix.database.util.CustomTransformations;
import com.lanrotro.plantix.database.util.EntityDistinctUtil;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.library.workers.PathogenAlertWorker;
import com.lanrotro.plantix.library.workers.PathogenUpdateStartWorker;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tasks.pathogen.GetAllMinimalPathogensTask;
import com.lanrotro.plantix.tasks.pathogen.GetPathogenIdsForCropTask;
import com.lanrotro.plantix.tasks.pathogen.GetPathogenTask;
import com.lanrotro.plantix.util.CollectionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class PathogenRepository {
	/**
	 * Decides whether a re-emitted row counts as a change. Rows with different ids always differ.
	 * For the same id, the only case treated as a change is a having no alternative treatment
	 * while b has one, so the arrival of full data gets through the distinct filter.
	 */
	private static final EntityDistinctUtil.Callback<PathogenData> DATA_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<PathogenData>() {
		@Override
		protected boolean areContentsTheSame(PathogenData a, PathogenData b) {
			if(a.getId() != b.getId()) {
				return false;
			}
			return a.getAlternativeTreatment() != null || b.getAlternativeTreatment() == null;
		}
	};
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built repository to
	 * other threads.
	 */
	private static volatile PathogenRepository instance;
	private ApeAPIService apeAPIService;
	private AppExecutors executors;
	private PathogenDao pathogenDao;
	/**
	 * Maps a crop key to the pathogen ids the server returned for that crop, in server order. It
	 * is filled by fetchPathogenIdsByCrop's success listener and read by getPathogensSortedByCrop
	 * when a list is emitted.
	 */
	private Map<String, List<Integer>> pathogenSortingByCropMap = new HashMap<>();

	/**
	 * Building the repository has side effects: it starts the pathogen update worker, and it
	 * either schedules the alert worker or cancels the unique "pathogen_alert" work, depending on
	 * the remote config flag.
	 */
	private PathogenRepository(){
		apeAPIService = APIClient.getInstance().getApeAPIService();
		executors = App.get().getAppExecutors();
		pathogenDao = new PathogenDao_Impl(App.get().getPeatDatabase());

		PathogenUpdateStartWorker.run();

		if (RemoteConfigValues.SHOW_FEATURE_PATHOGEN_ALERT.value()) {
			PathogenAlertWorker.schedule();
		} else {
			WorkManager.getInstance().cancelUniqueWork("pathogen_alert");
		}
	}

	/**
	 * The first check skips locking once the instance exists. The second check inside the lock
	 * stops two threads that both saw null from each building a repository.
	 */
	public static PathogenRepository getInstance() {
		if (instance == null) {
			synchronized (PathogenRepository.class) {
				if (instance == null) {
					instance = new PathogenRepository();
				}
			}
		}
		return instance;
	}

	/**
	 * A null row, or a row without alternative treatment, is treated as incomplete. The observer
	 * then gets null and fetchPathogen is started. There is no in-flight flag here, so each such
	 * emission starts another request. The saved row re-emits through the distinct filter and is
	 * then mapped to a StoredPathogen.
	 */
	public LiveData<Pathogen> getPathogen(int pathogenId) {
		LiveData<PathogenData> pathogenLiveDate = EntityDistinctUtil.distinct(pathogenDao.getPathogenById(pathogenId), DATA_DISTINCT_CALLBACK);
		return Transformations.map(pathogenLiveDate, pathogenData -> {
			if (pathogenData == null || pathogenData.getAlternativeTreatment() == null) {
				fetchPathogen(pathogenId);
				return null;
			} else {
				return StoredPathogen.from(pathogenData);
			}
		});
	}

	/**
	 * Mutates the caller's list before querying, so the removed ids never reach the query or the
	 * fetch. The anonymous function's isFetching field lives as long as the returned LiveData.
	 * Only its first emission checks the server for uncached ids. Later emissions, such as those
	 * caused by the resulting inserts, just map the rows.
	 */
	public LiveData<List<Pathogen>> getPathogens(List<Integer> pathogenIds) {
		removeNonPathogenIds(pathogenIds);
		return Transformations.map(pathogenDao.getAllPathogensById(CollectionUtil.toArray(pathogenIds)),
				new Function1<List<PathogenData>, List<Pathogen>>() {
					boolean isFetching = false;

					@Override
					public List<Pathogen> invoke(List<PathogenData> pathogenDataList) {
						if (!isFetching) {
							isFetching = true;
							fetchPathogensNotCachedOnClient(pathogenIds);
						}
						return StoredPathogen.from(pathogenDataList);
					}
				}
		);
	}

	/**
	 * Same fetch-once pattern as getPathogens, but the mapping runs on the disk executor. The rows
	 * are limited to non-minimal pathogens that belong to cropKey.
	 */
	private LiveData<List<Pathogen>> getPathogensByIdsAndCrop(List<Integer> pathogenIds, String cropKey) {
		return CustomTransformations.mapOnExecutor(executors.diskIO(),
				pathogenDao.getNonMinimalPathogensByIdsAndCrop(pathogenIds, cropKey),
				new Function<List<PathogenData>, List<Pathogen>>() {
					boolean isFetching = false;
					@Override
					public List<Pathogen> apply(List<PathogenData> pathogenDataList) {
						if (!isFetching) {
							isFetching = true;
							fetchPathogensNotCachedOnClient(pathogenIds);
						}
						return StoredPathogen.from(pathogenDataList);
					}
				}
		);
	}

	/**
	 * Emits the first matching row, in whatever order the DAO returns, or null when none match.
	 * The uncached-id check runs only for the first empty emission. Once the downloaded rows are
	 * stored, the query re-emits a match.
	 */
	public LiveData<Pathogen> findMatchingPathogenForCrop(List<Integer> imagePathogenIds, String cropKey) {
		return Transformations.map(
				pathogenDao.getNonMinimalPathogensByIdsAndCrop(imagePathogenIds, cropKey),
				new Function1<List<PathogenData>, Pathogen>() {
					boolean isFetching = false;
					@Override
					public Pathogen invoke(List<PathogenData> pathogenDataList) {
						if (pathogenDataList != null && !pathogenDataList.isEmpty()) {
							return StoredPathogen.from(pathogenDataList.get(0));
						} else {
							if (!isFetching) {
								isFetching = true;
								fetchPathogensNotCachedOnClient(imagePathogenIds);
							}
							return null;
						}
					}
				}
		);
	}

	public LiveData<NetworkBoundResource<List<PathogenMinimal>>> getAllPathogensMinimal() {
		return new PathogenMinimalsBackedDataSource();
	}

	/**
	 * Runs on the disk executor. The first emission also asks the server for the crop's pathogen
	 * id list, which both records the crop's sort order and downloads any missing pathogens.
	 */
	private LiveData<List<Pathogen>> getPathogensByCrop(final String cropId) {
		return CustomTransformations.mapOnExecutor(executors.diskIO(),
				pathogenDao.getAllNonMinimalsByCrop(cropId),
				new Function<List<PathogenData>, List<Pathogen>>() {
					boolean forceFetchPathogens = true;

					@Override
					public List<Pathogen> apply(List<PathogenData> pathogenDataList) {
						// removes pathogens whose full data wasn't fetched from the server yet
						Iterator<PathogenData> it = pathogenDataList.iterator();
						while (it.hasNext()) {
							PathogenData pathogen = it.next();
							if (pathogen.getAlternativeTreatment() == null) {
								it.remove();
							}
						}

						if (forceFetchPathogens) {
							forceFetchPathogens = false;
							fetchPathogenIdsByCrop(cropId);
						}
						return StoredPathogen.from(pathogenDataList);
					}
				}
		);

	}

	/**
	 * Runs on the disk executor and returns at once, so callers cannot tell when the rows are
	 * gone.
	 */
	public void deleteAll() {
		executors.diskIO().execute(() -> {
			pathogenDao.deleteAll();
		});
	}

	/**
	 * Issues one DAO delete per id on the disk executor. The list is read later on that thread, so
	 * changing it after the call affects what gets deleted.
	 */
	public void delete(final List<Integer> pathogenIds) {
		executors.diskIO().execute(() -> {
			for (Integer id : pathogenIds) {
				pathogenDao.deleteById(id);
			}
		});
	}

	/**
	 * Queries the DAO on the calling thread, so it must not run on the main thread. Keys are ids
	 * turned into strings, for example id 12 with version 3 becomes "12" mapped to 3. A repeated
	 * id keeps the last version read.
	 */
	public Map<String, Integer> getAllPathogenVersionsSync() {
		Map<String, Integer> versionMap = new HashMap<>();
		List<PathogenVersionsData> pathogenVersionsDataList = pathogenDao.getPathogenVersions();
		for (PathogenVersionsData pathogenVersion : pathogenVersionsDataList) {
			versionMap.put(String.valueOf(pathogenVersion.id), pathogenVersion.versionNumber);
		}
		return versionMap;
	}

	/**
	 * An empty query falls back to the full minimal list. Otherwise the text is matched against
	 * localized host and pathogen class names to find tag keys. The search is lowercased with the
	 * default locale and run without exact matching. An empty or null result becomes an empty
	 * resource instead of a success.
	 */
	public LiveData<NetworkBoundResource<List<PathogenMinimal>>> searchPathogensFor(String query) {
		if(query.isEmpty()){
			return getAllPathogensMinimal();
		}

		Resources localizedResources = App.getLocalizedResources();
		List<String> activeHostKeysFound = Hosts.filterActiveHostKeysFor(query, localizedResources);
		List<String> activePathogenClassesKeysFound = PathogenClass.filterActiveKeysFor(query, localizedResources);

		return Transformations.map(filterMinimals(query.toLowerCase(Locale.getDefault()),
				activeHostKeysFound, activePathogenClassesKeysFound, false),
				minimalPathogens -> {
					if (minimalPathogens != null && !minimalPathogens.isEmpty()) {
						return NetworkBoundResource.success(CollectionUtil.map(minimalPathogens));
					} else {
						return NetworkBoundResource.empty();
					}
				});
	}

	/**
	 * The full minimal list is returned only when both sets are empty. Otherwise the sets are
	 * turned into keys and matched exactly. filterFor is still passed as the text part of the
	 * query.
	 */
	public LiveData<NetworkBoundResource<List<PathogenMinimal>>> filterPathogensBy(String filterFor, Set<Hosts> hosts, Set<PathogenClass> pathogenClass) {
		if(pathogenClass.isEmpty() && hosts.isEmpty()){
			return getAllPathogensMinimal();
		}

		List<String> activePathogenClassesKeysFound = PathogenClass.getKeysFor(pathogenClass);
		List<String> activeHostKeysFound = Hosts.getKeysFor(hosts);

		return Transformations.map(filterMinimals(filterFor.toLowerCase(Locale.getDefault()),
				activeHostKeysFound, activePathogenClassesKeysFound, true),
				minimalPathogens -> {
					if (minimalPathogens != null && !minimalPathogens.isEmpty()) {
						return NetworkBoundResource.success(CollectionUtil.map(minimalPathogens));
					} else {
						return NetworkBoundResource.empty();
					}
				});
	}

	/**
	 * The plain all-minimals DAO query is used only when there is no text and both tag collections
	 * are empty. Any other combination goes through a raw SQL query built by PathogenQueryHelper.
	 */
	private LiveData<List<PathogenEntity>> filterMinimals(String query, Collection<String> cropTags, Collection<String> pathogenTags,
			boolean exactMatch) {
		if ((query == null || query.isEmpty()) && cropTags.isEmpty() && pathogenTags.isEmpty()) {
			return pathogenDao.getAllPathogensMinimal();
		} else {
			SimpleSQLiteQuery sqLiteQuery = PathogenQueryHelper.getMinimalQueryFor(query, cropTags, pathogenTags, exactMatch);
			return pathogenDao.executeRawQuery(sqLiteQuery);
		}
	}

	/**
	 * Until the crop's server order has arrived, the list is returned as it is. After that it is
	 * sorted and cut to the size of the server id list.
	 */
	private List<Pathogen> getPathogensSortedByCrop(String cropKey, List<Pathogen> pathogens) {
		List<Integer> sortedPathogenIds = pathogenSortingByCropMap.get(cropKey);
		if (sortedPathogenIds != null) {
			return sortPathogenListBySortedIdList(sortedPathogenIds, pathogens, false);
		} else {
			return pathogens;
		}
	}

	/**
	 * Works on a copy, so the input list is not reordered. Ids found in sortedPathogenIds come
	 * first, in that list's order. Unknown ids go last and keep their relative order, because
	 * Collections.sort is stable. Example: sorted [5, 2] with pathogens 9, 7, 5 gives 5, 9, 7.
	 * Without keepUnsortedItems, 3 > 2, so the result is cut to [5, 9]. The cut happens whenever
	 * the result is longer than the id list, so it can keep pathogens that are not in the list.
	 * Each comparison is a linear indexOf.
	 */
	public static List<Pathogen> sortPathogenListBySortedIdList(List<Integer> sortedPathogenIds, List<Pathogen> pathogens, boolean keepUnsortedItems) {
		List<Pathogen> result = new ArrayList<>(pathogens);
		Collections.sort(result, (Pathogen p1, Pathogen p2) -> {
			int sortPositionPathogen1 = sortedPathogenIds.indexOf(p1.getId());
			int sortPositionPathogen2 = sortedPathogenIds.indexOf(p2.getId());
			if (sortPositionPathogen1 == -1 && sortPositionPathogen2 == -1) {
				return 0;
			} else if (sortPositionPathogen1 == -1) {
				return 1;
			} else if (sortPositionPathogen2 == -1) {
				return -1;
			} else {
				return Integer.compare(sortPositionPathogen1, sortPositionPathogen2);
			}
		});
		if (!keepUnsortedItems && result.size() > sortedPathogenIds.size()){
			return result.subList(0, sortedPathogenIds.size());
		} else {
			return result;
		}
	}

	/**
	 * Checking for an empty list here avoids a pointless disk task. The copy keeps the caller's
	 * list unchanged. The DAO returns the ids that already have full data, and removing them
	 * leaves only the ids that need a download.
	 */
	private void fetchPathogensNotCachedOnClient(List<Integer> pathogenIds) {
		if (pathogenIds.isEmpty()) {
			return;
		}

		executors.diskIO().execute(() -> {
			List<Integer> notCachedPathogenIds = new ArrayList<>(pathogenIds);
			List<Integer> cachedPathogenIds = pathogenDao.getAllNonMinimalsForIdsSync(notCachedPathogenIds);
			notCachedPathogenIds.removeAll(cachedPathogenIds);
			if (!notCachedPathogenIds.isEmpty()) {
				fetchPathogens(notCachedPathogenIds);
			}
		});
	}

	/**
	 * Starts one request per id in the user's language. Success listeners collect responses into a
	 * shared list. whenAllComplete fires after every task has finished, whether it succeeded or
	 * failed, so one batch save stores whatever arrived. Failed ids are simply absent from it.
	 */
	public void fetchPathogens(List<Integer> pathogenIds) {
		List<Task<PathogenResponse>> fetchPathogenTasks = new ArrayList<>();
		final List<PathogenResponse> fetchedPathogens = new ArrayList<>();

		String lang = UserRepository.getInstance().getUserLanguage();
		for (Integer pathogenId : pathogenIds) {
			Task<PathogenResponse> fetchPathogenTask = new GetPathogenTask(apeAPIService).get(lang, pathogenId);
			fetchPathogenTask.addOnSuccessListener(fetchedPathogens::add)
				.addOnFailureListener(e -> {
					// An IOException, thrown directly or as the cause, is only logged. Any other
					// failure is also reported through the crash handler.
					if (e instanceof IOException || e.getCause() instanceof IOException) {
						Budgie.e(e.getMessage());
					} else {
						CatchedExceptionHandler.printAndReport(e);
					}
				});
			fetchPathogenTasks.add(fetchPathogenTask);
		}
		Tasks.whenAllComplete(fetchPathogenTasks).addOnCompleteListener(task -> savePathogens(fetchedPathogens));
	}

	/**
	 * Saves the single response on success. A failure is only logged, and nothing is retried.
	 */
	private void fetchPathogen(int pathogenId) {
		String lang = UserRepository.getInstance().getUserLanguage();
		Task<PathogenResponse> fetchPathogenTask = new GetPathogenTask(apeAPIService).get(lang, pathogenId);
		fetchPathogenTask.addOnSuccessListener(pathogenResponse -> savePathogen(pathogenResponse))
				.addOnFailureListener(e -> {
					String loggedMessage = Budgie.e(e.getMessage());
				});
	}

	/**
	 * Stores the crop's ordered id list before fetching. That way getPathogensSortedByCrop can
	 * sort once the missing rows are inserted and the crop query re-emits.
	 */
	private void fetchPathogenIdsByCrop(String cropKey) {
		Task<HostResponse> task = new GetPathogenIdsForCropTask(apeAPIService).get(cropKey);
		task.addOnSuccessListener(hostResponse -> {
			pathogenSortingByCropMap.put(cropKey, hostResponse.pathogenIds);
			fetchPathogensNotCachedOnClient(hostResponse.pathogenIds);
		}).addOnFailureListener(e -> {
			String loggedMessage = Budgie.e(e.getMessage());
		});
	}

	/**
	 * Both mappings run on the disk executor. The pathogen row and its image rows are handed to
	 * the DAO in one call.
	 */
	private void savePathogen(final PathogenResponse pathogenResponse) {
		executors.diskIO().execute(() -> pathogenDao.insertPathogen(mapApiModelToDb(pathogenResponse), mapApiModelToDb(pathogenResponse.pathogenImages)));
	}

	/**
	 * Flattens the images of every response into one list, so a single DAO call stores all
	 * pathogens and images of the batch.
	 */
	private void savePathogens(final List<PathogenResponse> pathogenResponses) {
		executors.diskIO().execute(() -> pathogenDao.insertPathogens(mapPathogenApiModelsToDb(pathogenResponses), mapPathogenListImagesToDb(pathogenResponses)));
	}

	/**
	 * List.remove(Object) removes only the first occurrence of each of the two values. The list
	 * must be mutable.
	 */
	private void removeNonPathogenIds(List<Integer> pathogensIds) {
		pathogensIds.remove(Integer.valueOf(0));
		pathogensIds.remove(Integer.valueOf(999998));
	}

	/**
	 * Builds a full entity stamped with the current time in milliseconds. The image id list
	 * mirrors pathogenImages, whose full entries are stored separately by the image mapper.
	 * versionNumber is assigned after the builder because the builder does not set it.
	 */
	private PathogenEntity mapApiModelToDb(PathogenResponse pathogenApiModel) {
		List<String> imageIds = new ArrayList<>();
		for (PathogenImageResponse pathogenImageResponse : pathogenApiModel.pathogenImages) {
			imageIds.add(pathogenImageResponse.pathogenImageId);
		}
		PathogenEntity pathogen = new PathogenBuilder(pathogenApiModel.pathogenId, System.currentTimeMillis())
				.setName(pathogenApiModel.name)
				.setNameEn(pathogenApiModel.nameEn)
				.setDefaultImageName(pathogenApiModel.defaultImageName)
				.setScientificName(pathogenApiModel.scientificName)
				.setPathogenClass(pathogenApiModel.pathogenClass)
				.setSpreadRisk(pathogenApiModel.spreadRisk)
				.setTranslated(pathogenApiModel.translated)
				.setCropIds(pathogenApiModel.cropIds)
				.setPathogenImageIds(imageIds)
				.setBulletPoints(pathogenApiModel.bulletPoints)
				.setSymptoms(pathogenApiModel.symptoms)
				.setTrigger(pathogenApiModel.trigger)
				.setPreventiveMeasure(pathogenApiModel.preventiveMeasures)
				.setChemicalTreatment(pathogenApiModel.chemicalTreatment)
				.setAlternativeTreatment(pathogenApiModel.alternativeTreatment)
				.setCropStages(pathogenApiModel.cropStages)
				.createPathogen();
		pathogen.versionNumber = pathogenApiModel.versionNumber;
		return pathogen;
	}

	private List<PathogenEntity> mapPathogenApiModelsToDb(List<PathogenResponse> pathogenResponseList) {
		List<PathogenEntity> pathogenEntities = new ArrayList<>();
		for (PathogenResponse pathogenApiModel : pathogenResponseList) {
			pathogenEntities.add(mapApiModelToDb(pathogenApiModel));
		}
		return pathogenEntities;
	}

	/**
	 * Builds reduced entities: only name, default image, pathogen class and crop ids are passed to
	 * the builder, and no alternative treatment is set. A minimal response with null relevances
	 * gets an empty crop id list.
	 */
	private List<PathogenEntity> mapApiModelsToDb(List<PathogenMinimalResponse> pathogenMinimalResponseList) {
		List<PathogenEntity> pathogenEntities = new ArrayList<>(pathogenMinimalResponseList.size());
		for (PathogenMinimalResponse pathogenApiModel : pathogenMinimalResponseList) {
			// The minimal response names the crops through its relevances.
			List<String> cropIds = new ArrayList<>();
			if (pathogenApiModel.relevances != null) {
				for (PathogenMinimalResponse.Relevance relevance : pathogenApiModel.relevances) {
					cropIds.add(relevance.hostId);
				}
			}
			PathogenEntity pathogen = new PathogenBuilder(pathogenApiModel.pathogenId, System.currentTimeMillis())
					.setName(pathogenApiModel.name)
					.setDefaultImageName(pathogenApiModel.defaultImage)
					.setPathogenClass(pathogenApiModel.pathogenClass)
					.setCropIds(cropIds)
					.createPathogen();
			pathogenEntities.add(pathogen);
		}
		return pathogenEntities;
	}

	private List<PathogenImageEntity> mapApiModelToDb(List<PathogenImageResponse> pathogenResponseImages) {
		List<PathogenImageEntity> pathogenImageEntities = new ArrayList<>(pathogenResponseImages.size());
		for (PathogenImageResponse pathogenImageResponse : pathogenResponseImages) {
			PathogenImageEntity pathogenImageEntity = new PathogenImageEntity(pathogenImageResponse.pathogenImageId, pathogenImageResponse.pathogenId,
					pathogenImageResponse.cropId, pathogenImageResponse.imageNames);
			pathogenImageEntities.add(pathogenImageEntity);
		}
		return pathogenImageEntities;
	}

	private List<PathogenImageEntity> mapPathogenListImagesToDb(List<PathogenResponse> pathogenResponses) {
		List<PathogenImageEntity> pathogenImageEntities = new ArrayList<>();
		for (PathogenResponse pathogen : pathogenResponses) {
			for (PathogenImageResponse pathogenImageResponse : pathogen.pathogenImages) {
				PathogenImageEntity pathogenImageEntity = new PathogenImageEntity(pathogenImageResponse.pathogenImageId, pathogenImageResponse.pathogenId,
						pathogenImageResponse.cropId, pathogenImageResponse.imageNames);
				pathogenImageEntities.add(pathogenImageEntity);
			}
		}
		return pathogenImageEntities;
	}

	/**
	 * Probability order defines the pathogen ids. If the chosen crop agrees with the plant net,
	 * only those ids for that crop are shown, in probability order, with nothing else added. If it
	 * disagrees, all pathogens of the crop are shown, with probable ones first and the rest kept.
	 * Without probabilities, the crop's list follows the server order once that has been fetched.
	 */
	public LiveData<List<Pathogen>> findPathogensFor(final DiagnosisImageUpload imageUpload) {
		final String cropKey = imageUpload.getCropKey();
		List<DiagnosisProbability> probabilityList = imageUpload.getProbabilities();
		if (!probabilityList.isEmpty()) {
			List<Integer> pathogenIds = new ArrayList<>(probabilityList.size());
			for (DiagnosisProbability probability : probabilityList) {
				pathogenIds.add(probability.getPeatId());
			}
			if (isCropSameAsNet(imageUpload, cropKey)) {
				return Transformations.map(getPathogensByIdsAndCrop(pathogenIds, cropKey), (List<Pathogen> pathogens) ->
						sortPathogenListBySortedIdList(pathogenIds, pathogens, false));
			} else {
				return Transformations.map(getPathogensByCrop(cropKey), (List<Pathogen> pathogens) ->
						sortPathogenListBySortedIdList(pathogenIds, pathogens, true));
			}
		} else {
			return Transformations.map(getPathogensByCrop(cropKey), (List<Pathogen> pathogenList) ->
					getPathogensSortedByCrop(cropKey, pathogenList));
		}
	}

	/**
	 * An exact match with the net's crop key is enough. Otherwise names are collected from the
	 * start of plantResults for as long as each similarity is at least the previous one, starting
	 * from 0. For example, similarities 80, 80, 60 keep the first two names and stop at 60. The
	 * crop counts as the same if it is among the collected names.
	 */
	private boolean isCropSameAsNet(DiagnosisImageUpload imageUpload, String cropKey) {
		if (cropKey.equals(imageUpload.getCropKeyFromNetResult())) {
			return true;
		} else {
			List<DiagnosisNetResult> netResults = imageUpload.plantResults;
			List<String> resultCropsWithSimilarSimilarity = new ArrayList<>();

			int currentSimilarity = 0;
			for (DiagnosisNetResult netResult : netResults) {
				if (((NetResult) netResult).similarity >= currentSimilarity) {
					resultCropsWithSimilarSimilarity.add(((NetResult) netResult).name);
					currentSimilarity = ((NetResult) netResult).similarity;
				} else {
					break;
				}
			}

			return resultCropsWithSimilarSimilarity.contains(cropKey);
		}
	}

	/**
	 * Minimal pathogen list backed by the local table. When the local rows do not count as usable,
	 * the full minimal list is downloaded and written back through upsert.
	 */
	private class PathogenMinimalsBackedDataSource extends BackedDataSource<List<PathogenMinimal>, List<PathogenMinimalResponse>> {

		@Override
		protected LiveData<LocalResource<List<PathogenMinimal>>> loadFromLocal() {
			// Local data counts as usable only when there are at least 150 minimal rows. Any
			// smaller count, or null, is reported as empty.
			return Transformations.map(getPathogenRepository().pathogenDao.getAllPathogensMinimal(), pathogenDatas -> {
				if (pathogenDatas != null && pathogenDatas.size() >= 150) {
					List<PathogenMinimal> pathogenMinimals = CollectionUtil.map(pathogenDatas);
					return LocalResource.success(pathogenMinimals, Long.MAX_VALUE);
				} else {
					return LocalResource.empty();
				}
			});
		}

		@Override
		protected LiveData<NetworkBoundResource<List<PathogenMinimalResponse>>> fetch() {
			// Task listeners registered without an executor run on the main thread, so setValue is
			// valid here. The LiveData stays without a value until the request finishes.
			final MutableLiveData<NetworkBoundResource<List<PathogenMinimalResponse>>> resultData = new MutableLiveData<>();
			String lang = UserRepository.getInstance().getUserLanguage();
			Task<List<PathogenMinimalResponse>> getAllPathogensMinimal = new GetAllMinimalPathogensTask(apeAPIService, lang).get();
			getAllPathogensMinimal.addOnSuccessListener(pathogenMinimalResponses -> {
				resultData.setValue(NetworkBoundResource.success(pathogenMinimalResponses));
			});
			getAllPathogensMinimal.addOnFailureListener(e -> {
				resultData.setValue(NetworkBoundResource.error(e));
			});
			return resultData;
		}

		@Override
		protected void upsert(List<PathogenMinimalResponse> pathogenMinimalResponseList) {
			// A null response list stores nothing. Otherwise the mapping and the insert both
			// happen on the disk executor.
			if (pathogenMinimalResponseList != null) {
				executors.diskIO().execute(() ->
						pathogenDao.insertMinimalPathogens(getPathogenRepository().mapApiModelsToDb(pathogenMinimalResponseList)));
			}
		}

		@Override
		protected boolean delegateIOExceptions() {
			return true;
		}

		/**
		 * Returns the outer repository, giving the inner class access to its DAO and mapping
		 * helpers.
		 */
		private PathogenRepository getPathogenRepository() {
			return PathogenRepository.this;
		}
	}
}
