package eha.princ;

import eha.suyeres_oya.R;

public class Func {

	/**
	 * Example: 3725000 ms gives 1 hour, 2 minutes, 5 seconds and returns "1:2:05"; minutes are not
	 * zero padded.
	 */
	public String milliSecondsToTimer(long milliseconds)
	{
		String finalTimerString = "";
		String secondsString = "";
		// Convertir segundos completos
		int hours = (int)(milliseconds / (60*60*1000));
		// The cast binds to the remainder before dividing, which is fine because that remainder is
		// below one hour.
		int minutes = (int) (milliseconds %(60*60*1000))/ (60 * 1000);
		int seconds = (int) ((milliseconds % (60*1000)) / 1000);
		// Agregar horas si hay
		if(hours > 0){
			finalTimerString = hours + ":";
		}
		// Preparar en mm: ss
		if(seconds < 10){
			secondsString = "0" + seconds;
		}
		else{
			secondsString = "" + seconds;
		}
		finalTimerString = finalTimerString + minutes + ":" + secondsString;
		// devolver el tiempo
		return finalTimerString;
	}

	/**
	 * Buscar el porcetaje de tiempo de progreso
	 *
	 * @param porcentajeTiempoActual: Este es al tiempo que ya ha transcurrido de tiempo total
	 * @param porcentajeTotalTiempo total
	 * */
	public int getProgressPercentage(long porcentajeTiempoActual, long porcentajeTotalTiempo){
		Double porcentaje = (double) 0;

		// Both values are cut to whole seconds first, so 2999 of 10000 ms counts as 2 of 10
		// seconds and gives 20.
		long currentSeconds = (int) (porcentajeTiempoActual / 1000);
		long totalSeconds = (int) (porcentajeTotalTiempo / 1000);

		// calculando valor de porcentaje
		porcentaje =(((double)currentSeconds)/totalSeconds)*100;

		// devolver el porcentaje
		return porcentaje.intValue();
	}

	/**
	 * Funcion para cambiar valor de progreso a milisegundos
	 *
	 * @param progreso -
	 * @param duracionTotal
	 * */
	public int progressToTimer(int progreso, int duracionTotal) {
		int currentDuration;
		// Example: progress 50 of 125400 ms uses 125 seconds, giving 62 seconds, returned as 62000
		// ms.
		duracionTotal = duracionTotal/1000;
		currentDuration = (int) ((((double)progreso)/100)*duracionTotal);

		// retorno corriente de duracionTotal en milisegundos
		return currentDuration * 1000;
	}

	//Funcion Selecion cancion
	public static int Santo_Mp3(int aID){
		int audio = R.raw.ayiloda_1;

		switch(aID){

			case 0:
				audio = R.raw.ayiloda_1;
				break;
			case 1:
				audio = R.raw.oyaloya_2;
				break;
			case 2:
				audio = R.raw.oyade_3;
				break;
		}

		return audio;
	}
}
