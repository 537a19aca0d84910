package app.timer;

import com.daltedor.videos.custom.AudioRecordView;

import java.util.TimerTask;

// Класс для выполнения обновления таймера записи каждую секунду
public class RecordTimerTask extends TimerTask {
	public final AudioRecordView recordView;

	/**
	 * @param recordView AudioRecordView, содержащий логику записи и отображения таймера
	 */
	public RecordTimerTask(AudioRecordView recordView) {
		this.recordView = recordView;
	}

	/**
	 * Runs on the Timer thread, so tick is posted to recordView.handler instead of being called
	 * directly.
	 */
	@Override
	public void run() {
		recordView.handler.post(() -> {
			AudioRecordView.tick(recordView);
		});
	}
}
