/*
 * Lists the related-lesson sections (vocabulary, speaking, others, final task), each as a
 * horizontal RecyclerView, and routes download progress reports to them. Section views map their
 * lesson-id sets to recyclers, and final-task ids are collected from the section and from
 * ItemListHolder events on the EventBus. The click listeners reset the progress caches, and
 * updateProgress averages final-task progress or pushes a ProgressState payload to the matching
 * section. The constructor registers on the EventBus, so release() must be called to unregister.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.ui.widget.ProgressInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.RecyclerItemClickListener;
import unnamed.ItemListHolder;
import unnamed.LocaleManager;
import unnamed.Logger;
import rx.Observable;

public class RelatedLessonsAdapter extends BaseAdapter {

    /**
     * Holds the adapter of the most recently set-up regular section; refreshLesson and
     * SectionItemClickListener use only this one.
     */
    RelatedLessonAdapter sectionAdapter;
    FinalTaskAdapter finalTaskAdapter;
    Map<String, List<HomeLesson>> sections;
    Context context;
    LayoutInflater inflater;
    List<String> sectionKeys;
    protected RecyclerItemClickListener<HomeLesson> itemClickListener;
    private final EventBus eventBus;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each regular section's lesson-id set to its RecyclerView; updateProgress picks the
     * first set that contains a reported lesson id.
     */
    private Map<Set<String>, RecyclerView> setToRecycler = new HashMap<>();
    /**
     * Filled both from the final-task section and from EventBus events; membership decides which
     * branch of updateProgress and refreshLesson runs.
     */
    private Set<String> finalTaskIds = new HashSet<>();
    private RecyclerView finalTaskList;
    private LinkedList<ProgressState> progressQueue = new LinkedList<>();
    /**
     * Last progress value handled for any lesson; it is shared, so an equal value reported for a
     * different lesson is ignored too, and starts at 0.
     */
    private int lastProgress = 0;
    /**
     * Final-task lesson ids in event order; its size is the divisor when final-task progress is
     * averaged.
     */
    List<String> finalTaskOrder = new LinkedList<>();
    /**
     * Latest positive progress per final-task lesson, emptied by both click listeners.
     */
    ArrayMap<String, Integer> progressByLesson = new ArrayMap<>();

    public RelatedLessonsAdapter(Context context, Map<String, List<HomeLesson>> sections) {
        this.context = context;
        this.sections = sections;
        // Section order is fixed at construction from the map's key order; keys added to the map
        // later are not shown.
        this.sectionKeys = new ArrayList<>(sections.keySet());
        this.inflater = LayoutInflater.from(context);
        this.eventBus = NewLeadApplication.getInstance().getEventBus();
        eventBus.register(this);
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The view is inflated once per recycled row and its children are cached in a
            // ViewHolder tag.
            convertView = inflater.inflate(R.layout.item_content_related_view, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.related_vocabulary_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.related_lessons_icon);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.related_vocabulary_rv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String key = sectionKeys.get(position);
        LocaleManager lm = LocaleManager.getInstance();
        // Keys other than the four known ones leave the recycled row's previous title, icon and
        // list in place.
        if (key.equals("VOCABULARY")) {
            holder.titleView.setText(lm.translate(context, "lesson_type_vocabulary"));
            holder.iconView.setImageResource(R.drawable.ic_lesson_vocabulary);
            setupSectionList(holder.recyclerView, "VOCABULARY");
        } else if (key.equals("SPEAKING")) {
            holder.titleView.setText(lm.translate(context, "lesson_type_speaking"));
            holder.iconView.setImageResource(R.drawable.ic_lesson_speaking);
            setupSectionList(holder.recyclerView, "SPEAKING");
        } else if (key.equals("OTHERS")) {
            holder.titleView.setText(lm.translate(context, "lesson_type_other"));
            holder.iconView.setImageResource(R.drawable.ic_lesson_others);
            setupSectionList(holder.recyclerView, "OTHERS");
        } else if (key.equals("FINAL_TASK")) {
            holder.titleView.setText(lm.translate(context, "lesson_type_final_task"));
            holder.iconView.setImageResource(R.drawable.final_task_icon);
            setupFinalTaskList(holder.recyclerView, "FINAL_TASK");
        }
        return convertView;
    }

    private void setupFinalTaskList(RecyclerView recyclerView, String key) {
        List<HomeLesson> lessons = sections.get(key);

        // record final task lesson id
        finalTaskIds.addAll(idsOf(lessons));

        finalTaskList = recyclerView;
        finalTaskAdapter = new FinalTaskAdapter(context, lessons);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(finalTaskAdapter);
        // Clicks here go through FinalTaskItemClickListener, which registers the view with
        // finalTaskAdapter.
        finalTaskAdapter.setOnItemClickListener2(FinalTaskItemClickListener.create(this));
    }

    private void setupSectionList(RecyclerView recyclerView, String key) {
        List<HomeLesson> lessons = sections.get(key);
        sectionAdapter = new RelatedLessonAdapter(context, lessons);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(sectionAdapter);
        // Clicks here go through SectionItemClickListener, which registers the view with
        // sectionAdapter and clears the final task order.
        sectionAdapter.setOnItemClickListener3(SectionItemClickListener.create(this));

        // collect related lesson ids vs recycler view
        Set<String> ids = idsOf(lessons);
        // The id set is built once here and not changed afterwards, which keeps its hash stable
        // while it serves as a map key.
        setToRecycler.put(ids, recyclerView);
    }

    private Set<String> idsOf(List<HomeLesson> lessons) {
        HashSet<String> ids = new HashSet<>();
        // Observable.from with no scheduler emits synchronously, so the set is full by the time it
        // is returned.
        Observable.from(lessons)
                  .map(LessonIdExtractor.get())
                  .toList()
                  .subscribe(SetAddAction.of(ids));
        return ids;
    }

    public void setItemClickListener(RecyclerItemClickListener<HomeLesson> listener) {
        itemClickListener = listener;
    }

    public static class ViewHolder {
        TextView titleView;
        ImageView iconView;
        RecyclerView recyclerView;
    }

    public void refreshLesson(String lessonId) {
        // Any final-task id makes every known final-task id show its downloading state; a regular
        // lesson hides only its own progress.
        if (finalTaskIds.contains(lessonId)) {
            for (String id : finalTaskIds) {
                if (finalTaskAdapter != null) {
                    finalTaskAdapter.showDownloadingFor(id);
                }
            }
        } else {
            if (sectionAdapter != null) {
                sectionAdapter.hideDownloadingProgress(lessonId);
            }
        }
    }
    
    /**
     * Runs on the main thread; each event appends its ids to the ordering list and the id set, so
     * a repeated id is counted twice in the average.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEvent(ItemListHolder holder) {
        List<String> ids = holder.getItems();
        
        Logger.debug(">>> Event captured %s : items [%s]", holder.getClass().getSimpleName(), Arrays.toString(ids.toArray(new String[ids.size()])));
    
        finalTaskOrder.addAll(ids);
        finalTaskIds.addAll(ids);
    }

    public void updateProgress(String lessonId, int task) {
        // Only a change in value gets through; for example two reports of 40, even for different
        // lessons, render once.
        if (lastProgress == task) {
            // NO new progress
            return;
        }
        lastProgress = task;
    
        if (finalTaskIds.contains(lessonId)) {
            // Progress for a final-task lesson that no final-task event has ordered is dropped.
            if (! finalTaskOrder.contains(lessonId)) {
                Logger.info(">>> Not triggered by final task, but having the progress report");
                return;
            }
            // A zero or negative report is not stored, so it does not pull the average down.
            if (task > 0) {// update the progress of the current lesson
                progressByLesson.put(lessonId, task);
            }

            if (finalTaskList != null) {
                // Updating during a layout pass would throw, so the report is skipped rather than
                // queued.
                if (finalTaskList.isComputingLayout()) {
                    return;
                }
            } else {
                return;
            }

            try {
                // render the final task progress
                int numberOfLessons = finalTaskOrder.size();
                // With several final tasks the shown value is the integer mean over the ordered
                // list; for example order [a, b, c] with stored a=90, b=30 and nothing for c gives
                // (90 + 30) / 3 = 40.
                if (numberOfLessons > 1) {
                    int total = 0;
                    for (String id : finalTaskOrder) {
                        Integer p = progressByLesson.get(id);
                        if (p != null) {
                            total += p;
                        }
                    }
                    task = total / numberOfLessons;
                }
    
                Logger.info(">>> rendering 'final task' progress %d", task);
                // The progress goes as a payload to position 0 only, so the final-task adapter
                // redraws just that item.
                finalTaskAdapter.notifyItemChanged(0, task);

            } catch (IllegalStateException il) {
                il.printStackTrace();
            }
        } else {
            ProgressState progressState = new ProgressState(lessonId, task);
        
            for (Set<String> set : setToRecycler.keySet()) {
                if (set.contains(lessonId)) {
                    RecyclerView view = setToRecycler.get(set);
                    RelatedLessonAdapter adapter = (RelatedLessonAdapter) view.getAdapter();
                    try {
                        if (! view.isComputingLayout()) {
                            Logger.info(">>> rendering progress %d", task);
                            // Every item of the matching section gets the same ProgressState
                            // payload, and the item adapter is expected to compare lessonId to
                            // find its own row.
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), progressState);
                        }
                    } catch (IllegalStateException il) {
                        il.printStackTrace();
                    }
                    // Only the first section whose id set contains the lesson is updated.
                    break;
                }
            }
            if (task == 100) {// 任务完成后移除正在下载视频的进度条
                // Posting instead of calling directly lets refreshLesson run after the current
                // layout pass.
                mainHandler.post(ProgressRunnable.create(this, lessonId));
            }
        }
    }

    public void release() {
        // Unregistering is required because the constructor registered this adapter on the
        // EventBus.
        eventBus.unregister(this);
        ProgressInterceptor.setProgressListener(null);// release the listener
        RelatedLessonAdapter.clearPendingViews();
        FinalTaskAdapter.clearPendingViews();

    }

    /**
     * Data class to pass progress state to the
     * related lesson recycler view.
     */
    public static class ProgressState {
        public final String lessonId;
        public final int progress;

        public ProgressState(String lessonId, int progress) {
            this.lessonId = lessonId;
            this.progress = progress;
        }

        /**
         * Equality is by value on lesson id and progress, and hashCode matches, so equal reports
         * compare as equal payloads.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ProgressState)) return false;
            ProgressState that = (ProgressState) o;
            return progress == that.progress &&
                Objects.equals(lessonId, that.lessonId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(lessonId, progress);
        }
    }
}
