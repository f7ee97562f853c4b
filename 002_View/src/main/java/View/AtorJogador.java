package View;

import Model.Definicao;
import Model.Jogador;
import Model.Quadro;

import Network.AtorNetGames;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe que gerencia as açoes do jogador manipulando o Model e View do jogador.
 **/

public final class AtorJogador {

    //Armazena o quadro do jogo que guardara todos os dados da partida.
    protected Quadro quadro = new Quadro();
    // Armazena a instância que sera resposavel por lidar com a conexão de rede.
    protected AtorNetGames rede;
    // Armazena o nome do jogador.
    protected String nomeJogador;
    // Outra instancia para armazenar o jogador.
    protected Jogador jogador;
    // Armazena a instância da tela principal.
    protected TelaPrincipal tela;

    /**
     * Controlador é a classe que faz o controle do jogo, ele recebe as jogadas enviadas pela rede,
     * - É responsável por atualizar a view, faz o controle das definições e também é responsável
     * pelo controle da rede.
     **/
    public AtorJogador() {
        //Inicia a view do jogador quando o controlador é iniciado.
        this.tela = new TelaPrincipal(this);
        //Iniciando uma instância de AtorNetGames();
        this.rede = new AtorNetGames(this);
        ///Inicia o jogo, abrindo a tela inicial.
        iniciar();
    }

    /**
     * Usado para conecta-se ao servidor.
     * @param nomeJogador
     */
    public void conectar(String nomeJogador) {
        // The local player must exist before any board is received, because the turn, leader and
        // winner checks all read its name.
        this.nomeJogador = nomeJogador;
        this.jogador = new Jogador(nomeJogador);
        rede.conectar("localhost", nomeJogador);
    }

    //Abre a tela inicial.
    public void iniciar() {
        tela.inicia();
    }

    //Usado para notificar o usuário.
    public void notificar(String msg) {
        tela.notificar(msg);
    }

    /**
     * Método para setar a palavra.
     * @param palavra
     */
    public void setPalavraEscolhida(String palavra) {
        quadro.setPalavra(palavra);
    }

    /**
     * Método que seta a definição e associa o jogador a essa definição.
     * @param descricao
     */
    public void setDescricao(String descricao) {
        // Ties the definition to the current local player object; this is null until conectar has
        // run.
        this.quadro.setDefinicao(descricao, this.jogador);
    }


    /**
     * Método para inicia a partida.
     */
    public void iniciarPartida() {
        rede.iniciarPartidaRede();
    }

    /**
     * Método que obtém o as definições do quadro.
     * @return uma lista de definições.
     */
    public ArrayList<Definicao> getDefinicao() {
        return this.quadro.getListaDefinicoes();
    }

    /**
     * Encaminha o quadro com a jogada atualizada pra todos os jogadores.
     */
    public void enviarJogada() {
        // Sends the whole board rather than a change, so each receiver replaces its board with
        // this one.
        rede.enviarLance(this.quadro);
    }

    /**
     * Método para receber o quadro atualizado e fazer as verificações.
     *
     * @param quadro
     */
    public void receberJogada(Quadro quadro) {
        // Obtendo o quadro atualizado.
        this.quadro = quadro;
        // Atualiza a tela de definições.
        tela.atualizaTelaDefinicao(quadro);
        //Testes.
        System.out.println(this.getDefinicao().size());
        // Apenas se o quadro tiver recebido as 3 definições
        if (this.getDefinicao().size() == 3){
            // Opens the voting screen only when the board holds exactly three definitions, one per
            // player; any other count leaves the definition screen as it is.
            tela.atualizaTelaVotacao(this.quadro);
        }
        // Atualiza o placar sempre que uma jogada for recebida.
        tela.atualizaPlacar(this.quadro);

        // Verifica se houve um vencedor.
        if (verificaVencedor() != null) {
            // Mensagem de vencedor;
            this.notificar(verificaVencedor().getNome()+" foi o vencedor!!");
            // Só o jogador da vez reenvia o quadro final: assim ele chega a quem votou, e uma vez só.
            if (verificaVez()) {
                enviarJogada();
            }
            //Esperar um tempo antes de desconectar.
            try {
                // Espere um tempo.
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                // An interrupt only shortens the three-second wait; the disconnection below still
                // runs.
                Logger.getLogger(AtorJogador.class.getName()).log(Level.SEVERE, null, ex);
            }
            //Desconectar do servidor.
            desconectar();
        }
        //Atualiza o jogador local.
        atualizaJogadorLocal();
        // Verifica se todos os jogadores ja votaram.
        if ( this.getVotos() == 3){
            // Volta pra tela inicial.
            tela.limparTelaInicial();
            // Zera os votos para iniciar a contagem novamente.
            zerarVotos();
        }
    }

    /**
     * Método  para desconectar do jogo.
     */
    public void desconectar() {
        rede.desconectar();
    }

    /**
     * Método chamado para preparar a interface no inicio de cada partida.
     * Ele obtém o nome dos jogadores e atualiza o placar, ele verifica quem será o líder e por fim verifica
     * quem da vez.
     */
    public void iniciarPartidaRede() {
        // Players are looked up by positions 1 to 3, matching the three definitions and three
        // votes expected elsewhere.
        String nomeJogador1 = rede.obterNomeAdversario(1);
        String nomeJogador2 = rede.obterNomeAdversario(2);
        String nomeJogador3 = rede.obterNomeAdversario(3);
        tela.atualizarNomesPlacar(nomeJogador1, nomeJogador2, nomeJogador3);
        // This only ever sets the leader flag to true. Clearing it for a former leader depends on
        // the player object replaced in atualizaJogadorLocal.
        if (jogador.getNome().equals(rede.obterNomeAdversario(quadro.getPosicaoDoLider()))) {
            jogador.setEhLider(true);
        }
        if (verificaVez()) {
            //se for da vez habilita os botões do líder
            tela.habilitaBotoesLider();
        } else {
            //senão habilita os botões comuns
            tela.habilitaBotoes();
        }

    }

    /**
     * Método para adicionar um voto a uma definição, ele é chamdo quando uma definição na tela de votação
     * for pressionada.
     * @param definicao
     */
    public void recebeVoto(String definicao) {
        this.quadro.recebeVoto(definicao);
    }

    /**
     * Gete do quadro.
     * @return
     */
    public Quadro getQuadro(){
        return this.quadro;
    }

    /**
     * Método que incrementa um valor a posição da vez.
     */
    public void addVez() {
        this.quadro.addVez();
    }

    /**
     * Verifica se é a vez do jogador, comparando o nome do jogador local com o nome
     * do jogador na posição da vez do quadro.
     * @return
     */
    public boolean verificaVez(){
        // Players are identified only by name, so the position of the turn must use the same
        // numbering as obterNomeAdversario.
        return this.jogador.getNome().equals(rede.obterNomeAdversario(this.quadro.getPosicaoDaVez()));
    }

    /**
     * Método que verifica se é a vez do jogador ser o líder, obtendo o valor atual da posição do líder
     * é feita uma comparação para verificar se o nome para aquela psoição é o nome do jogador atual.
     * @return
     */
    public boolean verificaLider() {
        return this.jogador.getNome().equals(rede.obterNomeAdversario(this.quadro.getPosicaoDoLider()));
    }

    /**
     * Método que obtem a quantidade de votos.
     * @return
     */
    public int getVotos(){
        // A count of 3 makes receberJogada clear the screen and reset the votes.
        return this.quadro.getnVotos();
    }

    /**
     * Método para incrementar a posição do líder.
     */
    public void addLider(){
        this.quadro.addLider();
    }

    /**
     * Método para incrementa a quantidade de votos até o momento.
     */
    public void addVoto(){
        this.quadro.addVotos();
    }

    /**
     * Método que obtém o jogador local do jogo.
     * @return
     */
    public Jogador getJogador(){
        return this.jogador;
    }

    /**
     * Método que da um clear no MAP de definições.
     */
    public void limparMapDefinicoes(){
        // Clears the definitions so the next round can collect three new ones before voting opens.
        this.quadro.limparMapDefinicoes();
    }

    /**
     * Método que volta o valor dos votos para 0 (zero).
     */
    public void zerarVotos(){
        this.quadro.zerarVotos();
    }

    /**
     * Método para atualizar o jogador local, esté método percorre os jogadores da palavra do objeto Quadro
     * recebido da rede e faz uma comparação com o nome do jogador local.
     * Caso verdadeiro é copiado o objeto jogador para dentro da instancia jogador local.
     */
    public void atualizaJogadorLocal(){
        // Replaces the local player with the instance received from the network whose name
        // matches, so the score and leader flags come from the sender's board. If no name matches,
        // the old local object is kept.
        for(Jogador j : this.quadro.getPalavra().getAllKeys()){
            if(this.jogador.getNome().equals(j.getNome())){
                this.jogador = j;
            }
        }
    }

    /**
     * Método que verifica se existe um vencedor, percorrendo os jogadores da palavra do quadro
     * e verificando caso exista um jogador cujo o atributo ehVencedor seja verdadeiro
     * ele é armazendo em uma variável e retornado.
     * @return
     */
    public Jogador verificaVencedor() {
        // Stays null when no player is marked as winner. If more than one is marked, the last one
        // in key order is returned.
        Jogador jogadorVencedor = null;
        for (Jogador j : quadro.getPalavra().getAllKeys()) {
            if (j.isEhVencedor()) {
                jogadorVencedor = j;
            }
        }
        return jogadorVencedor;
    }

}
